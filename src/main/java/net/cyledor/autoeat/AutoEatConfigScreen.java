/*
 * Builds a configuration screen that lists food items in two scrolling columns, each with a toggle
 * that marks the item as blocked. On its first setup the screen fills allEntries from the item
 * registry and ConfigManager. After that, refreshVisible derives visibleEntries from the active
 * category filter and the search text. Rendering draws visibleEntries and records each toggle's
 * rectangle; mouse handling later hit-tests those rectangles, so a row has to be drawn before it
 * can be clicked. Edits stay in the Entry objects until Done writes every entry through
 * ConfigManager.batchSave. Cancel, the settings key and Reset do not write anything here. Per-tick
 * counters drive the fading toast and the filter-button highlights.
 */
package net.cyledor.autoeat;

import java.net.URI;

import net.minecraft.class_342;
import net.minecraft.class_437;

public final class AutoEatConfigScreen extends class_437 {

    /* ===== Layout ===== */
    private static final int PADDING = 12;
    /**
     * Height of one list row in pixels, and the unit of contentHeight: 5 visible entries make
     * (5+1)/2 = 3 rows, so 51 px of content.
     */
    private static final int ROW_H   = 17;

    /* ===== Copy ===== */
    private static final String SUBTITLE = "Food List";

    /* ===== Search UI tune (text/icon) ===== */
    private static final int SEARCH_NUDGE_X = 2;
    private static final int SEARCH_NUDGE_Y = 1;
    /**
     * Moves the text widget down inside the drawn search box. renderSearchBar subtracts
     * searchTextYOffset, which is set from this value, to find the box top again.
     */
    private static final int SEARCH_TEXT_NUDGE_DOWN = 4;
    /**
     * Icon string drawn at the left edge of the search box. init measures its width and uses it to
     * compute the left text padding.
     */
    private static final String SEARCH_ICON = "\ud83d\udd0d";
    private static final int SEARCH_ICON_LEFT_PAD = 6;
    /**
     * Together with the icon's measured width, the left pad and the gap add up to
     * searchInnerPadLeft, which is the offset from the box edge to the text widget.
     */
    private static final int SEARCH_ICON_GAP      = 4;

    /* ===== Filter buttons position/spacing ===== */
    private static final int FILTER_SHIFT_LEFT = 2;
    /**
     * FILTER_SIDE_PAD is added on both sides of the widest label. In xStart, the gap, minus the
     * shift, plus the side pad and the group nudge adds 4 - 2 + 6 + 4 = 12 px after the search
     * width.
     */
    private static final int FILTER_SPACING    = 4;
    private static final int FILTER_SIDE_PAD   = 6;
    private static final int FILTER_GROUP_NUDGE_X = 4;

    /* ===== Safety gaps ===== */
    private static final int RIGHT_TEXT_SAFE_PAD = 1;
    /**
     * This margin is subtracted from the text widget width and added back in renderSearchBar.
     * Raising it narrows the typing area without moving the right edge of the drawn box.
     */
    private static final int CARET_HARD_STOP_MARGIN = 0;

    /* ===== Bottom buttons ===== */
    private static final int FOOTER_BTN_H = 16;

    /* ===== Search text color ===== */
    private static final int COLOR_SEARCH_TEXT = 0xFFEFEFEF;

    /* ===== Filter enum ===== */
    private enum Filter { ALL, DANGER, SUPER, NORMAL }

    /* ===== Widgets / state ===== */
    private class_342 searchField;

    /**
     * These references are kept so the highlight methods can find the active button and
     * refreshVisible can relabel the mass toggle.
     */
    private ShaderStyleButton btnAll;
    private ShaderStyleButton btnDanger;
    private ShaderStyleButton btnSuper;
    private ShaderStyleButton btnNormal;
    private ShaderStyleButton btnMassToggle; // Block All / Allow All
    private ShaderStyleButton btnDonate;
    private ShaderStyleButton btnDonateClose;
    /**
     * Survives a repeated init, because init ends with setFilter(this.filter).
     */
    private Filter filter = Filter.ALL;

    /**
     * Pixels scrolled from the list top. clampScroll keeps it within 0..max(0, contentHeight -
     * view height).
     */
    private double scrollY = 0;
    /**
     * Written only by refreshVisible, as rows times ROW_H.
     */
    private int contentHeight;
    private boolean draggingScrollbar = false;
    /**
     * Distance from the top of the scrollbar thumb to the grab point, so dragging does not snap
     * the thumb's top to the cursor.
     */
    private int dragBarOffsetY = 0;

    /**
     * Restarted by every setFilter call and counted down once per tick in method_25393.
     */
    private int filterFadeTicks = 0;
    private static final int FILTER_FADE_MAX = 12;

    private int pressedFlashTicks = 0;
    private static final int PRESSED_FLASH_MAX = 8;
    /**
     * Remembers which button to flash, even if the filter has since returned to ALL.
     */
    private Filter lastPressedFilter = Filter.ALL;

    private String statusMsg = "";
    /**
     * A message is shown only while this counter is above zero and statusMsg is non-empty.
     */
    private int statusTicks = 0; // decrement per tick
    private static final int TOAST_MAX_TICKS = 70;

    /**
     * Filled once per screen instance. visibleEntries is replaced as a whole by refreshVisible,
     * and its indices map row-major to cells: even indices go in the left column, odd in the
     * right.
     */
    private final java.util.List<Entry> allEntries = new java.util.ArrayList<>();
    private java.util.List<Entry> visibleEntries = new java.util.ArrayList<>();

    // Donate flag
    private boolean showDonate = true;

    // Search padding runtime values
    private int searchInnerPadLeft;
    /**
     * Set in init and read by renderSearchBar to rebuild the box position from the text widget's
     * position.
     */
    private int searchTextYOffset;

    /* ===== Styled button ===== */
    @SuppressWarnings("deprecation")
    public static class ShaderStyleButton extends net.minecraft.class_4185 {
        /**
         * Counts down once per draw call, not per tick, so the pressed colour lasts 6 frames.
         */
        private int pressedAnimTicks = 0;
        private static final int PRESSED_ANIM_MAX = 6;
        private final boolean drawBorder;
        private final boolean innerShadow;

        /**
         * Colours are ARGB ints; the background picks pressed, then hover, then base.
         */
        private final int baseColor, hoverColor, pressedColor, textColorNormal, textColorHover;

        /**
         * Uses the shared dark translucent palette with no inner shadow.
         */
        public ShaderStyleButton(int x, int y, int w, int h, net.minecraft.class_2561 msg, net.minecraft.class_4185.class_4241 onPress, boolean drawBorder) {
            this(x, y, w, h, msg, onPress,
                    0x80323B46,
                    0xA03A4654,
                    0xC0222730,
                    0xFFEFEFEF,
                    0xFFFFFFFF,
                    drawBorder, false);
        }

        public ShaderStyleButton(int x, int y, int w, int h, net.minecraft.class_2561 msg, net.minecraft.class_4185.class_4241 onPress,
                                 int base, int hover, int press, int textNormal, int textHover, boolean drawBorder, boolean innerShadow) {
            super(x, y, w, h, msg, onPress, net.minecraft.class_4185.field_40754);
            this.baseColor=base; this.hoverColor=hover; this.pressedColor=press;
            this.textColorNormal=textNormal; this.textColorHover=textHover;
            this.drawBorder=drawBorder; this.innerShadow=innerShadow;
        }

        /**
         * Starts the pressed animation before delegating, so the next draw already shows the
         * pressed colour.
         */
        @Override public void method_25348(double mouseX, double mouseY) { pressedAnimTicks = PRESSED_ANIM_MAX; super.method_25348(mouseX, mouseY); }

        @Override
        protected void method_48579(net.minecraft.class_332 ctx, int mouseX, int mouseY, float delta) {
            if (pressedAnimTicks > 0) pressedAnimTicks--;
            int x=this.method_46426(), y=this.method_46427(), w=this.method_25368(), h=this.method_25364();
            boolean hovered=this.method_49606();
            // A press overrides hover. The hover colour applies only when no pressed frames
            // remain.
            int bg = pressedAnimTicks>0 ? pressedColor : (hovered?hoverColor:baseColor);
            ctx.method_25294(x,y,x+w,y+h,bg);
            // Draws two 1 px strips inset by one pixel, one just below the top edge and one just
            // above the bottom edge.
            if (innerShadow){
                int top=0x22000000; int bottom=0x22000000;
                ctx.method_25294(x+1,y+1,x+w-1,y+2,top);
                ctx.method_25294(x+1,y+h-2,x+w-1,y+h-1,bottom);
            }
            if (drawBorder) drawBorderInside(ctx,x,y,w,h, 0xFFFFFFFF);
            var tr = net.minecraft.class_310.method_1551().field_1772;
            int color = hovered ? textColorHover : textColorNormal;
            int tw = tr.method_27525(this.method_25369());
            // Centres the text: a 66 px button with 30 px of text gives textX = x + 18. textY adds
            // 1 px below the exact vertical centre.
            int textX = x + (w - tw)/2;
            int textY = y + (h - tr.field_2000)/2 + 1;
            // Text with zero width is skipped, so a button with an empty label draws only its
            // background.
            if (tw > 0) ctx.method_27535(tr, this.method_25369(), textX, textY, color);
        }
    }

    /**
     * This title text is drawn as the centred heading in method_25394.
     */
    public AutoEatConfigScreen() { super(net.minecraft.class_2561.method_43470("AutoEat Settings")); }

    @Override
    protected void method_25426() {
        // Row baseline under subtitle
        int rowY = PADDING + this.field_22793.field_2000 + 2 + this.field_22793.field_2000 + 6;

        // Search width grows to fit Filter row; keep a sane min
        int rightEdge = this.field_22789 - PADDING;
        int searchX = PADDING;
        // The first guess leaves 300 px for the filter group, with a floor of 60. On a 500 px wide
        // screen rightEdge is 488, so searchW = 488 - 12 - 300 = 176.
        int searchW = Math.max(60, rightEdge - searchX - 300);
        int approxIconW = this.field_22793.method_1727(SEARCH_ICON);
        // The text starts after the left pad, the icon and the gap. The same sum is subtracted
        // again in renderSearchBar to recover the box's left edge.
        this.searchInnerPadLeft = SEARCH_ICON_LEFT_PAD + approxIconW + SEARCH_ICON_GAP;
        this.searchTextYOffset  = SEARCH_TEXT_NUDGE_DOWN;

        int visualX = searchX + SEARCH_NUDGE_X;
        int textX   = visualX + searchInnerPadLeft;
        int textY   = rowY + SEARCH_NUDGE_Y + searchTextYOffset;

        // The text widget width is searchW minus the left padding and 3 px, and never less than
        // 10. Because renderSearchBar adds those amounts back, the drawn box width equals searchW.
        searchField = new class_342(this.field_22793, textX, textY, Math.max(10, searchW - searchInnerPadLeft - 2 - 1 - CARET_HARD_STOP_MARGIN), 16, net.minecraft.class_2561.method_43470("Search\u2026"));
        searchField.method_47404(net.minecraft.class_2561.method_43473());
        searchField.method_1858(false);
        searchField.method_1868(COLOR_SEARCH_TEXT);
        searchField.method_1860(COLOR_SEARCH_TEXT);
        searchField.method_1880(Integer.MAX_VALUE);
        // Each callback from the text field re-runs refreshVisible, so the list updates as the
        // query changes.
        searchField.method_1863(s -> refreshVisible());
        this.method_37063(searchField);

        // ===== Filter row to the right (to the right border) =====
        int lblAll    = this.field_22793.method_1727("All");
        int lblDanger = this.field_22793.method_1727("Unsafe");
        int lblSuper  = this.field_22793.method_1727("Premium");
        int lblNormal = this.field_22793.method_1727("Regular");
        int lblBlock  = this.field_22793.method_1727("Block All");
        int lblAllow  = this.field_22793.method_1727("Allow All");
        int wBtn = Math.max(Math.max(lblAll, lblDanger), Math.max(lblSuper, lblNormal));
        // Every filter button uses the width of the widest of the six labels plus 6 px on each
        // side, so the labels "Block All" and "Allow All" can swap without resizing.
        wBtn = Math.max(wBtn, Math.max(lblBlock, lblAllow)) + (FILTER_SIDE_PAD * 2);

        // Five buttons with four gaps; wBtn = 50 gives 250 + 16 = 266 px.
        int groupW = wBtn * 5 + FILTER_SPACING * 4;
        int minSearchW = 60, gap = 4;
        // Caps the search width so the group still fits before the right edge. With width 500 and
        // groupW 266: 488 - 12 - 266 - 4 - 2 = 204, which is not below the guess of 176, so
        // nothing changes.
        int maxSearchW = Math.max(minSearchW, rightEdge - searchX - groupW - gap - SEARCH_NUDGE_X);
        if (searchW > maxSearchW) {
            searchW = maxSearchW;
            // reapply padding/width after changing searchW
            searchField.method_25358(Math.max(10, searchW - searchInnerPadLeft - 2 - 1 - CARET_HARD_STOP_MARGIN));
            // Resets x to searchX + 2 + searchInnerPadLeft, the same value textX was given, so the
            // box left edge stays at searchX + 2.
            searchField.method_46421(searchX + 2 + searchInnerPadLeft);
        }

        // Continuing the example, 12 + 176 + 4 - 2 + 6 + 4 = 200. With step 54, the fifth button
        // ends at 200 + 216 + 50 = 466, inside the 488 edge.
        int xStart = searchX + searchW + gap - FILTER_SHIFT_LEFT + FILTER_SIDE_PAD + FILTER_GROUP_NUDGE_X;
        final int step = wBtn + FILTER_SPACING;
        final int filterY = rowY + 1;

        this.btnAll =
                this.method_37063(new ShaderStyleButton(xStart, filterY, wBtn, FOOTER_BTN_H, net.minecraft.class_2561.method_43470("All"),
                        b -> onFilterPressed(Filter.ALL), true));
        this.btnDanger =
                this.method_37063(new ShaderStyleButton(xStart + step, filterY, wBtn, FOOTER_BTN_H, net.minecraft.class_2561.method_43470("Unsafe"),
                        b -> onFilterPressed(Filter.DANGER), true));
        this.btnSuper =
                this.method_37063(new ShaderStyleButton(xStart + step * 2, filterY, wBtn, FOOTER_BTN_H, net.minecraft.class_2561.method_43470("Premium"),
                        b -> onFilterPressed(Filter.SUPER), true));
        this.btnNormal =
                this.method_37063(new ShaderStyleButton(xStart + step * 3, filterY, wBtn, FOOTER_BTN_H, net.minecraft.class_2561.method_43470("Regular"),
                        b -> onFilterPressed(Filter.NORMAL), true));

        // The fifth slot toggles blocking for all visible entries. refreshVisible and
        // handleCellClick rewrite its label to match the visible entries.
        this.btnMassToggle =
                this.method_37063(new ShaderStyleButton(xStart + step * 4, filterY, wBtn, FOOTER_BTN_H,
                        net.minecraft.class_2561.method_43470("Block All"),
                        b -> toggleMass(), true));

        // ===== Recompute search width to leave a fixed 6px gap =====
        int desiredGap = 6;
        // Recomputes from btnAll's actual x so the box ends 6 px before the first filter button.
        // In the example, 200 - 6 - 12 = 182, so the widget widens from 176.
        int newSearchW = Math.max(minSearchW, btnAll.method_46426() - desiredGap - searchX);
        if (newSearchW != searchW) {
            searchW = newSearchW;
            searchField.method_25358(Math.max(10, searchW - searchInnerPadLeft - 2 - 1 - CARET_HARD_STOP_MARGIN));
            searchField.method_46421(searchX + 2 + searchInnerPadLeft);
        }
        // =======================================================================

        // ===== Bottom buttons (horizontally centered) =====
        final int fullW  = this.field_22789;
        final int yBtn   = this.field_22790 - PADDING - FOOTER_BTN_H;
        final int baseW  = 66;
        final int bottomGap = 6;
        final int totalW = baseW * 3 + bottomGap * 2;
        // Centres three 66 px buttons with two 6 px gaps, 210 px in total. A 500 px screen gives
        // startX = 145. floorDiv rounds down, even when the screen is narrower than the group.
        final int startX = Math.floorDiv(fullW - totalW, 2);

        // Cancel
        this.method_37063(new ShaderStyleButton(startX, yBtn, baseW, FOOTER_BTN_H, net.minecraft.class_2561.method_43470("Cancel"),
                b -> { onCancel(); playClickSound(); }, true));
        // Reset
        this.method_37063(new ShaderStyleButton(startX + baseW + bottomGap, yBtn, baseW, FOOTER_BTN_H, net.minecraft.class_2561.method_43470("Reset"),
                b -> openResetConfirm(), true));
        // Done
        this.method_37063(new ShaderStyleButton(startX + (baseW + bottomGap) * 2, yBtn, baseW, FOOTER_BTN_H, net.minecraft.class_2561.method_43470("Done"),
                b -> onDone(), true));
        // Advanced (right)
        int advW = Math.max(80, this.field_22793.method_1727("Advanced") + 12);
        int advX = this.field_22789 - PADDING - advW;
        this.method_37063(new ShaderStyleButton(advX, yBtn, advW, FOOTER_BTN_H, net.minecraft.class_2561.method_43470("Advanced"),
                b -> openAdvanced(), true));

        // The donate pair sits at the bottom left and is built only while showDonate is true. Its
        // faint colours and missing border keep it visually secondary.
        if (showDonate) {
            int donateW = 64, xDonate = PADDING;
            this.btnDonate = this.method_37063(new ShaderStyleButton(xDonate, yBtn, donateW, FOOTER_BTN_H, net.minecraft.class_2561.method_43470("Donate"),
                    b -> openDonate(), 0x22000000,   // base
                    0x33000000,   // hover
                    0x55000000,   // pressed
                    0x99FFFFFF,   // text
                    0xDDFFFFFF,   // text hover
                    false, false));
            // 16 px close button placed 1 px right of the donate button. It hides both buttons for
            // the rest of this screen's life.
            this.btnDonateClose = this.method_37063(new ShaderStyleButton(xDonate + donateW + 1, yBtn, 16, FOOTER_BTN_H, net.minecraft.class_2561.method_43470("X"),
                    // base, hover, pressed, tNormal, tHover, border, shadow
                    b -> closeDonate(), 0x22000000, 0x33000000, 0x55000000, 0x99FFFFFF, 0xDDFFFFFF, false, false));
        }

        // Only the first init reads the registry and config. Later runs keep allEntries, so
        // toggles not yet saved survive a rebuild of the layout.
        if (allEntries.isEmpty()) buildEntriesFromRegistryAndConfig();
        // Re-applies the current filter and query against the new widgets. This relabels the mass
        // toggle, re-clamps scroll to the new list height and restarts the fade highlight.
        setFilter(this.filter);
    }
    /**
     * Asks for confirmation in a separate screen, passing this screen and openDonationLink as the
     * action to run on confirm.
     */
    private void openDonate() {
        var mc = net.minecraft.class_310.method_1551();
        if (mc != null) {
            mc.method_1507(new AutoEatConfirmScreen(
                    this,
                    "Open Donation Page?",
                    "Open the AutoEat donation page in your browser?",
                    "Open Link",
                    false,
                    this::openDonationLink
            ));
        }
    }

    private void openDonationLink() {
        // Any exception while building the URI or opening it is caught and reported through the
        // toast instead of propagating.
        try {
            net.minecraft.class_156.method_668().method_673(new URI("https://donate.example/autoeat"));
            showTopRightStatus("Opening browser...");
        } catch (Exception ignored) {
            showTopRightStatus("Failed to open browser");
        }
    }

    /**
     * Hides the two buttons in place, and clears showDonate so a later init skips creating them.
     */
    private void closeDonate() {
        this.showDonate = false;
        if (btnDonate != null) btnDonate.field_22764 = false;
        if (btnDonateClose != null) btnDonateClose.field_22764 = false;
    }

    /**
     * Drops search focus before switching screens, and passes this screen to the advanced screen.
     */
    private void openAdvanced() {
        var mc = net.minecraft.class_310.method_1551();
        if (searchField != null) searchField.method_25365(false);
        if (mc != null) mc.method_1507(new AutoEatAdvancedScreen(this));
    }

    /**
     * Blocks every visible entry unless all of them are already blocked, in which case it allows
     * them all. Entries hidden by the filter or query keep their state.
     */
    private void toggleMass() {
        boolean allBlocked = areAllBlacklisted(visibleEntries);
        boolean newValue = !allBlocked;
        int count = 0;
        // count includes only entries that actually change. With 3 visible entries of which 2 are
        // blocked, one entry flips, the toast reads "Blocked 1 items" and the label becomes "Allow
        // All".
        for (Entry e : visibleEntries) { if (e.blacklisted != newValue) { e.blacklisted = newValue; count++; } }
        btnMassToggle.method_25355(net.minecraft.class_2561.method_43470(newValue ? "Allow All" : "Block All"));
        showTopRightStatus((newValue ? "Blocked " : "Allowed ") + count + " items");
        playClickSound();
    }

    /**
     * Pressing the active filter's button falls back to ALL, with no flash. Pressing any other
     * filter selects it and starts the flash on that button.
     */
    private void onFilterPressed(Filter target) {
        if (this.filter == target) {
            setFilter(Filter.ALL);
        } else {
            this.lastPressedFilter = target;
            setFilter(target);
            this.pressedFlashTicks = PRESSED_FLASH_MAX;
        }
        playClickSound();
    }

    /**
     * Every filter change goes through here, so the list, contentHeight and the mass-toggle label
     * never lag behind the filter.
     */
    private void setFilter(Filter f) { this.filter = f; refreshVisible(); this.filterFadeTicks = FILTER_FADE_MAX; }

    /**
     * Matches exactly one item, which the entry builder then leaves out of the list.
     */
    private boolean isDrink(net.minecraft.class_1792 it) { return it == net.minecraft.class_1802.field_20417; }

    /**
     * Rebuilds allEntries from every registered item. An item is skipped if ConfigManager rejects
     * its namespace, if the component lookup at field_50075 returns null, or if isDrink matches
     * it.
     */
    private void buildEntriesFromRegistryAndConfig() {
        allEntries.clear();
        for (net.minecraft.class_1792 it : net.minecraft.class_7923.field_41178) {
            if (!ConfigManager.isAllowedFoodNamespace(it)) continue;
            var fc = it.method_57347().method_57829(net.minecraft.class_9334.field_50075);
            if (fc == null || isDrink(it)) continue;
            String key = ConfigManager.itemKey(it);
            // Initial toggle state comes from the saved config. From here on, it changes only in
            // memory until onDone.
            boolean blacklisted = ConfigManager.isBlacklisted(it);
            net.minecraft.class_1799 stack = new net.minecraft.class_1799(it);
            String display = net.minecraft.class_2561.method_43471(it.method_7876()).getString();
            var id = net.minecraft.class_7923.field_41178.method_10221(it);
            // When the registry returns no id, the namespace becomes "custom" and the path falls
            // back to the config key. Both are searchable in matchesQuery.
            allEntries.add(new Entry(stack, key, blacklisted, display,
                    id != null ? id.method_12836() : "custom",
                    id != null ? id.method_12832() : key));
        }
        // Sort order is category first (unsafe, premium, other, empty stack), then display name
        // ignoring case.
        allEntries.sort((a, b) -> {
            int ca = categoryOrder(a), cb = categoryOrder(b);
            if (ca != cb) return Integer.compare(ca, cb);
            return a.displayName.compareToIgnoreCase(b.displayName);
        });
        refreshVisible();
    }

    /**
     * Returns 0 for DANGER_FOODS and 1 for PREMIUM_FOODS, checked in that order, so an item in
     * both sets counts as unsafe. Other items return 2, and entries with an empty stack return 3.
     */
    private int categoryOrder(Entry e) {
        net.minecraft.class_1792 i = e.stack.method_7960() ? null : e.stack.method_7909();
        if (i != null) {
            if (FoodRules.DANGER_FOODS.contains(i)) return 0;
            if (FoodRules.PREMIUM_FOODS.contains(i)) return 1;
            return 2;
        }
        return 3;
    }

    /**
     * NORMAL means in neither set. Entries with an empty stack pass only the ALL filter.
     */
    private boolean passFilter(Entry e) {
        if (filter == Filter.ALL) return true;
        net.minecraft.class_1792 i = e.stack.method_7960() ? null : e.stack.method_7909();
        return switch (filter) {
            case ALL -> true;
            case DANGER -> i != null && FoodRules.DANGER_FOODS.contains(i);
            case SUPER -> i != null && FoodRules.PREMIUM_FOODS.contains(i);
            case NORMAL -> i != null && !FoodRules.DANGER_FOODS.contains(i) && !FoodRules.PREMIUM_FOODS.contains(i);
        };
    }

    /**
     * Applies the category filter, then the lowercased query. The result replaces visibleEntries,
     * then contentHeight, the scroll clamp and the mass-toggle label are updated from it.
     */
    private void refreshVisible() {
        final String qRaw = (searchField != null ? searchField.method_1882() : "");
        final String q = qRaw.toLowerCase(java.util.Locale.ROOT);
        visibleEntries = allEntries.stream()
                .filter(this::passFilter)
                .filter(e -> q.isEmpty() || matchesQuery(e, q))
                .collect(java.util.stream.Collectors.toList());
        // Two entries per row, rounded up: 7 entries give 4 rows and 68 px of content.
        int rows = (visibleEntries.size() + 1) / 2;
        contentHeight = rows * ROW_H;
        clampScroll();
        if (btnMassToggle != null)
            btnMassToggle.method_25355(net.minecraft.class_2561.method_43470(areAllBlacklisted(visibleEntries) ? "Allow All" : "Block All"));
    }

    /**
     * True when the term is absent from all four lowercased fields: display name, config key,
     * namespace and id path.
     */
    private static boolean entryMissing(Entry e, String term) {
        return !e.displayLower.contains(term) && !e.keyLower.contains(term)
                && !e.namespace.contains(term) && !e.idPath.contains(term);
    }

    /**
     * Splits the query on whitespace, and every token must match (AND). For example, "is:b
     * mod:minecraft apple" keeps only blocked entries whose namespace is exactly "minecraft" and
     * which contain "apple" in some field.
     */
    private boolean matchesQuery(Entry e, String q) {
        if (q.isEmpty()) return true;
        // A leading space produces an empty first token, which the empty check skips.
        for (String raw : q.split("\\s+")) {
            if (raw.isEmpty()) continue;
            String t = raw.toLowerCase(java.util.Locale.ROOT);
            int i = t.indexOf(':');
            // A colon only marks a prefix when it is not the first character, so ":x" is searched
            // as the plain text ":x".
            if (i > 0) {
                String key = t.substring(0, i);
                String val = t.substring(i + 1);
                switch (key) {
                    case "is" -> {
                        switch (val) {
                            // continue here moves on to the next token of the for loop, not to
                            // another case.
                            case "allow", "allowed", "a" -> {
                                if (e.blacklisted) return false;
                                continue;
                            }
                            case "block", "blocked", "b" -> {
                                if (!e.blacklisted) return false;
                                continue;
                            }
                            // An unknown "is:" value is treated as plain text, including the "is:"
                            // part.
                            default -> {
                                if (entryMissing(e, t)) return false;
                                continue;
                            }
                        }
                    }
                    case "id" -> {
                        // An empty value, as in "id:", rejects every entry.
                        if (val.isEmpty() || !e.idPath.contains(val)) return false;
                    }
                    case "key" -> {
                        if (val.isEmpty() || !e.keyLower.contains(val)) return false;
                    }
                    case "mod" -> {
                        // Unlike id and key, mod needs an exact match of the namespace.
                        if (val.isEmpty() || !e.namespace.equals(val)) return false;
                    }
                    // An unknown prefix such as "foo:bar" is searched as the whole token, colon
                    // included.
                    default -> {
                        if (entryMissing(e, t)) return false;
                    }
                }
            } else {
                if (entryMissing(e, t)) return false;
            }
        }
        return true;
    }

    /**
     * An empty list counts as not all blocked. The mass toggle then shows "Block All", and
     * pressing it reports "Blocked 0 items".
     */
    private boolean areAllBlacklisted(java.util.List<Entry> list) {
        if (list.isEmpty()) return false;
        for (Entry e : list) if (!e.blacklisted) return false;
        return true;
    }

    /**
     * Counts the toast and both highlight timers down by one per tick, stopping at zero.
     */
    @Override
    public void method_25393() {
        if (statusTicks > 0) statusTicks--;
        if (filterFadeTicks > 0) filterFadeTicks--;
        if (pressedFlashTicks > 0) pressedFlashTicks--;
    }

    /**
     * Draw order: background, widgets (without the search field), filter highlights over the
     * buttons, the clipped list, scrollbar, empty-state hint, title and subtitle, the custom
     * search bar, then the toast on top.
     */
    @Override
    public void method_25394(net.minecraft.class_332 ctx, int mouseX, int mouseY, float delta) {
        this.method_25420(ctx, mouseX, mouseY, delta);
        boolean prevVis = false;
        if (searchField != null) {
            prevVis = searchField.field_22764;
            // Hides the search field during the superclass render, so it is drawn only by
            // renderSearchBar, above its own box.
            searchField.field_22764 = false;
        }

        super.method_25394(ctx, mouseX, mouseY, delta);

        // filter button highlights
        drawFilterActiveDark(ctx);
        drawFilterPressedFlash(ctx);
        drawFilterFadeHighlight(ctx);

        int[] listBounds = getListBounds();
        // Clips to the list bounds so rows scrolled partly out of view are cut at the edges.
        ctx.method_44379(listBounds[0], listBounds[1], listBounds[2], listBounds[3]);
        drawEntries(ctx, listBounds[0], listBounds[1], listBounds[2], listBounds[3], mouseX, mouseY);
        ctx.method_44380();
        drawScrollbar(ctx, listBounds[1], listBounds[2], listBounds[3]);
        // The hint is centred on the list area, with the first line one text line above the
        // middle.
        if (visibleEntries.isEmpty()) {
            String l1 = "No matching foods found.";
            String l2 = "Using food mods? Enable \"Detect mod food\" in Advanced Settings.";
            int midX = (listBounds[0] + listBounds[2]) / 2;
            int midY = (listBounds[1] + listBounds[3]) / 2 - this.field_22793.field_2000;
            ctx.method_27534(this.field_22793, net.minecraft.class_2561.method_43470(l1), midX, midY, 0xFFFFFFFF);
            ctx.method_27534(this.field_22793, net.minecraft.class_2561.method_43470(l2), midX, midY + this.field_22793.field_2000 + 4, 0xFFAAAAAA);
        }

        ctx.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, PADDING, -1);
        int subtitleY = PADDING + this.field_22793.field_2000 + 2;
        ctx.method_27534(this.field_22793, net.minecraft.class_2561.method_43470(SUBTITLE), this.field_22789 / 2, subtitleY, 0xFFC0C0C0);

        if (searchField != null) {
            // Restores the saved visibility before drawing the field, so input handling sees the
            // field's state unchanged.
            searchField.field_22764 = prevVis;
            renderSearchBar(ctx, mouseX, mouseY, delta);
        }

        // --- Top-right TOAST (with fade) ---
        if (statusTicks > 0 && statusMsg != null && !statusMsg.isEmpty()) {
            // Fades with a cubic ease-out. At 35 of 70 ticks, t = 0.5 and ease = 0.875, which
            // gives a background alpha of 178 and a text alpha of 223.
            float t     = statusTicks / (float) TOAST_MAX_TICKS;           // 1 -> 0
            float ease  = 1f - (float)Math.pow(1f - t, 3);                // cubic ease-out
            int alphaBg = (int)(204 * ease);                    // ~80% at start
            int alphaTx = (int)(255 * ease);

            final int pad   = 6;
            int textW = this.field_22793.method_1727(statusMsg);
            int w = textW + pad * 2;
            int h = 14;

            int x0 = this.field_22789 - w - PADDING;
            int y0 = PADDING;

            // Only the alpha byte is set, so the background is translucent black and its strength
            // follows ease.
            int bg = (alphaBg << 24);
            ctx.method_25294(x0, y0, x0 + w, y0 + h, bg);
            int col = (alphaTx << 24) | 0x00FFFFFF;
            ctx.method_27534(this.field_22793, net.minecraft.class_2561.method_43470(statusMsg), x0 + w / 2, y0 + 3, col);
        }
    }

    /**
     * Rebuilds the box around the text widget: the left edge is the widget x minus
     * searchInnerPadLeft, the top is the widget y minus searchTextYOffset. With the init formulas,
     * the width comes back to searchW.
     */
    private void renderSearchBar(net.minecraft.class_332 ctx, int mouseX, int mouseY, float delta) {
        if (searchField == null) return;
        int x = searchField.method_46426() - searchInnerPadLeft;
        int y = searchField.method_46427() - searchTextYOffset;
        int w = searchField.method_25368() + searchInnerPadLeft + 2 + RIGHT_TEXT_SAFE_PAD + CARET_HARD_STOP_MARGIN;
        int h = searchField.method_25364();

        int bg = 0x80323B46;
        ctx.method_25294(x+1, y+1, x+w-1, y+h-1, bg);
        drawBorderInside(ctx, x, y, w, h, 0xFFFFFFFF);

        // Centres the icon vertically in the box, 1 px higher than the computed offset.
        int offsetY = (h - this.field_22793.field_2000) / 2 + 2;
        int iconX = x + SEARCH_ICON_LEFT_PAD;
        int iconY = y + offsetY - 1;
        ctx.method_51433(this.field_22793, SEARCH_ICON, iconX, iconY, 0xB0FFFFFF, false);

        // Limits the field's drawing to its own rectangle plus a couple of pixels, then drops the
        // clip right after.
        clipToWidgetRightSlack(ctx, searchField);
        searchField.method_25394(ctx, mouseX, mouseY, delta);
        ctx.method_44380();

        // Draws the placeholder only while the text is empty and the field is not focused.
        if (searchField.method_1882().isEmpty() && !searchField.method_25370()) {
            int phX = searchField.method_46426();
            int phY = y + (h - this.field_22793.field_2000) / 2 + 1;
            ctx.method_25303(this.field_22793, "Search\u2026", phX, phY, COLOR_SEARCH_TEXT);
        }
    }

    /**
     * Always darkens the active filter's button by a faint fixed alpha, inset by 1 px.
     */
    private void drawFilterActiveDark(net.minecraft.class_332 ctx) {
        ShaderStyleButton target = switch (filter) {
            case ALL -> btnAll;
            case DANGER -> btnDanger;
            case SUPER -> btnSuper;
            case NORMAL -> btnNormal;
        };
        if (target == null) return;
        int x = target.method_46426(), y = target.method_46427();
        int w = target.method_25368(), h = target.method_25364();

        int color = 0x14000000;
        ctx.method_25294(x+1, y+1, x+w-1, y+h-1, color);
    }

    /**
     * Darkening that fades out: alpha 0x36 (54) at 8 ticks, 27 at 4 ticks, gone at 0.
     */
    private void drawFilterPressedFlash(net.minecraft.class_332 ctx) {
        if (pressedFlashTicks <= 0) return;
        ShaderStyleButton target = switch (lastPressedFilter) {
            case ALL -> btnAll;
            case DANGER -> btnDanger;
            case SUPER -> btnSuper;
            case NORMAL -> btnNormal;
        };
        if (target == null) return;
        float t = pressedFlashTicks / (float) PRESSED_FLASH_MAX;
        int alpha = (int)(0x36 * t);
        int color = (alpha << 24) | 0x000000;
        int x = target.method_46426(), y = target.method_46427();
        int w = target.method_25368(), h = target.method_25364();
        ctx.method_25294(x+2, y+2, x+w-2, y+h-2, color);
    }

    /**
     * A second, lighter fade on the active filter: alpha 0x24 (36) at 12 ticks, 18 at 6 ticks.
     */
    private void drawFilterFadeHighlight(net.minecraft.class_332 ctx) {
        if (filterFadeTicks<=0) return;
        ShaderStyleButton target=switch(filter){case ALL->btnAll; case DANGER->btnDanger; case SUPER->btnSuper; case NORMAL->btnNormal;};
        if (target==null) return;
        float t=filterFadeTicks/(float)FILTER_FADE_MAX;
        int alpha=(int)(0x24*t);
        int color=(alpha<<24)|0x000000;
        int x=target.method_46426(), y=target.method_46427(), w=target.method_25368(), h=target.method_25364();
        ctx.method_25294(x+2,y+2,x+w-2,y+h-2,color);
    }

    /**
     * Drops search focus, then asks for confirmation; doReset runs only if confirmed.
     */
    private void openResetConfirm() {
        if (searchField != null) searchField.method_25365(false);
        var mc = net.minecraft.class_310.method_1551();
        if (mc != null) {
            mc.method_1507(new AutoEatConfirmScreen(
                    this,
                    "Reset Food List?",
                    "Restore the default Food List and block unsafe foods?",
                    "Reset",
                    true,
                    this::doReset
            ));
        }
    }

    /**
     * Sets every entry, including hidden ones, to blocked exactly when it is in DANGER_FOODS.
     * Nothing is written until Done.
     */
    private void doReset() {
        for (Entry e : allEntries) {
            var it = e.stack.method_7960() ? null : e.stack.method_7909();
            e.blacklisted = (it != null) && FoodRules.DANGER_FOODS.contains(it);
        }
        refreshVisible();
        showTopRightStatus("Defaults restored");
    }

    @Override
    public boolean method_25401(double mx, double my, double hx, double vy) {
        final int ROW_SCROLL = 12;
        int[] lb = getListBounds();
        if (mx >= lb[0] && mx <= lb[2] && my >= lb[1] && my <= lb[3]) {
            scrollY -= vy * ROW_SCROLL;
            clampScroll();
            return true;
        }
        return super.method_25401(mx, my, hx, vy);
    }

    /**
     * Hit-test order: the search text, the scrollbar, the superclass widgets, then the list cells.
     * The first handler that takes the click ends the method.
     */
    @Override
    public boolean method_25402(double mx, double my, int button) {
        // a click inside the search text focuses it
        if (searchField != null) {
            boolean insideText = mx >= searchField.method_46426() &&
                    mx <  searchField.method_46426() + searchField.method_25368() &&
                    my >= searchField.method_46427() &&
                    my <  searchField.method_46427() + searchField.method_25364();
            if (insideText) {
                searchField.method_25365(true);
                return super.method_25402(mx, my, button);
            }
        }

        int[] listBounds = getListBounds();
        Scrollbar sb = getScrollbar(listBounds[1], listBounds[2], listBounds[3]);
        // The scrollbar reacts only while the content is taller than the view. A press on the
        // thumb starts a drag; a press elsewhere on the track jumps the thumb.
        if (contentHeight > listBounds[3]-listBounds[1] && mx>=sb.x && mx<sb.x+sb.w) {
            if (my>=sb.y && my<sb.y+sb.h) { draggingScrollbar = true; dragBarOffsetY = (int)(my - sb.y); return true; }
            if (my>=listBounds[1] && my<listBounds[3]) { jumpScrollbar(my, listBounds, sb); return true; }
        }
        // Buttons get the click before the search field is unfocused, so pressing a filter button
        // does not drop focus.
        if (super.method_25402(mx, my, button)) return true;

        if (searchField != null) {
            boolean insideText = mx>=searchField.method_46426() && mx<searchField.method_46426()+searchField.method_25368()
                    && my>=searchField.method_46427() && my<searchField.method_46427()+searchField.method_25364();
            // A click that reaches here outside the text area removes search focus.
            if (!insideText && searchField.method_25370()) searchField.method_25365(false);
        }

        int[] lb = getListBounds();
        boolean inside = mx>=lb[0] && mx<lb[2] && my>=lb[1] && my<lb[3];
        if (!inside) return false;

        final int left=lb[0], top=lb[1], right=lb[2], bottom=lb[3];
        // Two columns with an 8 px gap. A 476 px list gives colW = 234, and the right column
        // starts 242 px from the left.
        final int colGap=8, colW=(right-left-colGap)/2;
        final int startY=top-(int)scrollY;

        int rows=(visibleEntries.size()+1)/2;
        for (int row=0; row<rows; row++) {
            int y=startY+row*ROW_H;
            // Skips rows entirely above or below the view, matching drawEntries, so only rows
            // drawn on screen are hit-tested.
            if (y+ROW_H<=top || y>=bottom) continue;
            int idxL=row*2; if (idxL<visibleEntries.size()) if (handleCellClick(visibleEntries.get(idxL), left, y, colW, mx, my, button)) return true;
            int idxR=row*2+1; if (idxR<visibleEntries.size()) if (handleCellClick(visibleEntries.get(idxR), left+colW+colGap, y, colW, mx, my, button)) return true;
        }
        return false;
    }

    /**
     * Any button release ends a scrollbar drag.
     */
    @Override public boolean method_25406(double mx, double my, int button) { draggingScrollbar=false; return super.method_25406(mx,my,button); }

    /**
     * Maps the thumb top to scrollY. With viewH 200 and contentHeight 400, the thumb is 100 px and
     * the track is 100 px. A thumb top at listTop + 50 gives t = 0.5, so scrollY = 100 of a
     * maximum of 200.
     */
    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        if (draggingScrollbar) {
            int[] listBounds=getListBounds();
            Scrollbar sb=getScrollbar(listBounds[1], listBounds[2], listBounds[3]);
            int viewH=listBounds[3]-listBounds[1];
            int maxScroll=Math.max(0, contentHeight-viewH);
            // A track of at least 1 px avoids dividing by zero when the thumb fills the view.
            int barTrackH=viewH-sb.h; if (barTrackH<1) barTrackH=1;
            int newBarTop=(int)my-dragBarOffsetY;
            if (newBarTop<listBounds[1]) newBarTop=listBounds[1];
            if (newBarTop>listBounds[1]+barTrackH) newBarTop=listBounds[1]+barTrackH;
            float t=(newBarTop-listBounds[1])/(float)barTrackH;
            scrollY=t*maxScroll; clampScroll(); return true;
        }
        return super.method_25403(mx,my,button,dx,dy);
    }

    /**
     * Restarts the full 70-tick fade, replacing any message already showing.
     */
    public void showTopRightStatus(String msg) { this.statusMsg = msg; this.statusTicks = TOAST_MAX_TICKS; }

    /**
     * While the search field is focused, the settings key goes to the superclass so it can be
     * typed. Otherwise it closes the screen without calling ConfigManager.set, so toggles made
     * here are not written.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Close/open on the same key; block only when the search box is focused
        if (AutoEat.matchesOpenSettingsKey(keyCode, scanCode, modifiers)) {
            if (searchField != null && searchField.method_25370()) {
                return super.method_25404(keyCode, scanCode, modifiers); // let it type while searching
            }
            var mc = net.minecraft.class_310.method_1551();
            if (mc != null) mc.method_1507(null); // close
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override public boolean method_25400(char chr, int modifiers) { return super.method_25400(chr, modifiers); }

    /**
     * Only button 0 counts. The click must be inside both this cell and the toggle rectangle
     * recorded by the last drawCell, so clicking the name does nothing.
     */
    private boolean handleCellClick(Entry e, int x, int y, int w, double mx, double my, int button) {
        if (button!=0) return false;
        if (mx>=x && mx<x+w && my>=y && my<y+ROW_H) {
            if (e.lastBounds.contains((int)mx, (int)my)) {
                e.blacklisted = !e.blacklisted;

                // Relabels the mass toggle because a single flip can complete or break "all
                // visible blocked".
                if (btnMassToggle != null) {
                    btnMassToggle.method_25355(
                            net.minecraft.class_2561.method_43470(
                                    areAllBlacklisted(visibleEntries) ? "Allow All" : "Block All"
                            )
                    );
                }
                showTopRightStatus(e.blacklisted ? "Blocked 1 item" : "Allowed 1 item");
                playClickSound();
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Leaves without writing. Toggles exist only in allEntries, which this instance discards.
     */
    private void onCancel() { var mc = net.minecraft.class_310.method_1551(); if (mc != null) mc.method_1507(null); }

    /**
     * Writes the state of every entry, visible or not, inside one ConfigManager.batchSave call,
     * then closes the screen.
     */
    private void onDone() {
        ConfigManager.batchSave(() -> {
            for (Entry e : allEntries) ConfigManager.set(e.stack.method_7909(), e.blacklisted);
        });
        var mc = net.minecraft.class_310.method_1551();
        if (mc != null) mc.method_1507(null);
        playClickSound();
    }

    // Clip an area around the vanilla TextFieldWidget content only
    private void clipToWidgetRightSlack(net.minecraft.class_332 ctx, net.minecraft.class_342 tf) {
        // The clip rectangle extends 1 px left, 1 px up, 1 px down and 2 px right of the widget.
        int lx = tf.method_46426() - 1;
        int ty = tf.method_46427() - 1;
        int rx = tf.method_46426() + tf.method_25368() + 2;
        int by = tf.method_46427() + tf.method_25364() + 1;
        ctx.method_44379(lx, ty, rx, by);
    }

    /**
     * Dereferences searchField, so it must not be called before init has created it.
     */
    private int[] getListBounds() {
        final int left = PADDING;
        final int right = this.field_22789 - PADDING;

        // The -SEARCH_TEXT_NUDGE_DOWN and +4 cancel out, so the list starts at the text widget's
        // bottom edge.
        int top = searchField.method_46427() + searchField.method_25364() - SEARCH_TEXT_NUDGE_DOWN + 4;
        // The bottom stops 4 px above the footer buttons.
        int bottom = this.field_22790 - PADDING - FOOTER_BTN_H - 4;
        return new int[]{left, top, right, bottom};
    }

    private void clampScroll() {
        int viewH=getListViewHeight();
        int maxScroll=Math.max(0, contentHeight-viewH);
        // Clamps scrollY to 0..max(0, contentHeight - view). Content shorter than the view always
        // clamps to 0.
        if (scrollY<0) scrollY=0; if (scrollY>maxScroll) scrollY=maxScroll;
    }

    private int getListViewHeight() { int[] lb=getListBounds(); return Math.max(0, lb[3]-lb[1]); }

    /**
     * Uses the same column and row geometry as method_25402, so the cells drawn here line up with
     * their hit tests.
     */
    private void drawEntries(net.minecraft.class_332 ctx, int left, int top, int right, int bottom, int mouseX, int mouseY) {
        final int colGap=8, colW=(right-left-colGap)/2, startY=top-(int)scrollY;
        int rows=(visibleEntries.size()+1)/2;
        for (int row=0; row<rows; row++) {
            int y=startY+row*ROW_H;
            if (y+ROW_H<=top || y>=bottom) continue;
            int idxL=row*2; if (idxL<visibleEntries.size()) drawCell(ctx, visibleEntries.get(idxL), left, y, colW, mouseX, mouseY, top, bottom);
            int idxR=row*2+1; if (idxR<visibleEntries.size()) drawCell(ctx, visibleEntries.get(idxR), left+colW+colGap, y, colW, mouseX, mouseY, top, bottom);
        }
    }

    /**
     * Draws one cell cut to the list bounds, then records the toggle rectangle that
     * handleCellClick later tests against.
     */
    private void drawCell(net.minecraft.class_332 ctx, Entry e, int x, int y, int w, int mouseX, int mouseY, int listTop, int listBottom) {
        final int cx = x+6, cy = y;

        // Hover also requires the pointer to be inside the list bounds, so a cell partly out of
        // view does not light up where it is clipped.
        boolean hovered = mouseX>=x && mouseX<x+w && mouseY>=y && mouseY<y+ROW_H && mouseY>=listTop && mouseY<listBottom;
        int bg = hovered ? 0x22FFFFFF : 0x11FFFFFF;
        // Clips the background band to the list bounds. Nothing is drawn when the band is empty.
        int fy1 = Math.max(y, listTop), fy2 = Math.min(y+ROW_H, listBottom);
        if (fy2>fy1) ctx.method_25294(x, fy1, x+w, fy2, bg);

        if (!e.stack.method_7960() && fy2>fy1) ctx.method_51427(e.stack, cx, cy);

        // Leaves 22 px for the item icon, or none when the stack is empty.
        int textX = cx + (e.stack.method_7960() ? 0 : 22);
        final int toggleW=36, toggleH=14;

        if (fy2>fy1) {
            ctx.method_25303(this.field_22793, e.displayName, textX, y + (ROW_H - this.field_22793.field_2000)/2, 0xFFFFFFFF);

            // The toggle is 36 by 14 px, 8 px in from the cell's right edge. With ROW_H 17,
            // toggleY = y + 1.
            int toggleX=x + w - toggleW - 8;
            int toggleY=y + (ROW_H - toggleH)/2;
            boolean blk=e.blacklisted;
            int border = blk ? 0xFFB04A4A : 0xFF4AB06B;
            int fill = blk ? 0x334A0000 : 0x33004A00;

            int ty1=Math.max(toggleY, listTop), ty2=Math.min(toggleY+toggleH, listBottom);
            if (ty2>ty1) {
                ctx.method_25294(toggleX, ty1, toggleX + toggleW, ty2, fill);
                drawBorderInside(ctx, toggleX, toggleY, toggleW, toggleH, border);
                // "Yes" means blocked, shown in red; "No" means allowed, shown in green.
                String state = blk ? "Yes" : "No";
                int tw = this.field_22793.method_1727(state);
                ctx.method_51433(this.field_22793, state, toggleX + (toggleW - tw)/2, toggleY + 2, -1, false);
            }
        }
        // Stores the full, unclipped rectangle each time the cell is drawn. A click on the clipped
        // part is still rejected earlier, because method_25402 returns when the pointer is outside
        // the list.
        e.lastBounds.setToggleRect(x + w - toggleW - 8, y + (ROW_H - toggleH)/2, toggleW, toggleH);
    }

    /**
     * One list row: the item stack, its in-memory blocked flag, and lowercased copies of the
     * fields that matchesQuery searches.
     */
    private static class Entry {
        final net.minecraft.class_1799 stack;
        boolean blacklisted;
        final String displayName, displayLower, keyLower, namespace, idPath;
        final Bounds lastBounds = new Bounds();
        Entry(net.minecraft.class_1799 stack, String key, boolean blacklisted, String display, String namespace, String idPath) {
            this.stack = stack;
            this.blacklisted = blacklisted;
            // The display name falls back to the key, then to an empty string. The id path falls
            // back to the lowercased key.
            this.displayName = display != null ? display : (key != null ? key : "");
            this.displayLower = displayName.toLowerCase(java.util.Locale.ROOT);
            this.keyLower = (key != null ? key : "").toLowerCase(java.util.Locale.ROOT);
            this.namespace = (namespace != null ? namespace : "custom").toLowerCase(java.util.Locale.ROOT);
            this.idPath = (idPath != null ? idPath : keyLower).toLowerCase(java.util.Locale.ROOT);
        }
    }

    /**
     * Half-open rectangle: x and y are inclusive, x + w and y + h are exclusive. It stays all zero
     * until the cell is first drawn, and a width of 0 contains no point.
     */
    private static class Bounds {
        int x, y, w, h;
        void setToggleRect(int left, int top, int width, int height) { x=left; y=top; w=width; h=height; }
        boolean contains(int mx, int my) { return mx>=x && mx<x+w && my>=y && my<y+h; }
    }

    /**
     * Plays the click sound only when both the client and the object returned by method_1483 are
     * non-null.
     */
    private void playClickSound() { var mc = net.minecraft.class_310.method_1551(); if (mc!=null && mc.method_1483()!=null) mc.method_1483().method_4873(net.minecraft.class_1109.method_47978(net.minecraft.class_3417.field_15015, 1.0f)); }

    /**
     * Thumb rectangle computed fresh for each draw and each click; it is never stored.
     */
    private static class Scrollbar { int x,y,w,h; }

    /**
     * The thumb is sized in proportion to the visible fraction, at least 22 px. Its top moves
     * along the track with scrollY / (contentHeight - viewH). In the 200/400 example it is 100 px
     * tall and sits at top + 50 when scrollY is 100. Content that fits gets a full-height thumb.
     */
    private Scrollbar getScrollbar(int top, int right, int bottom) {
        Scrollbar sb=new Scrollbar(); int viewH=bottom-top;
        if (contentHeight<=viewH) { sb.x=right-5; sb.y=top; sb.w=3; sb.h=viewH; return sb; }
        float pct=(float)(scrollY/(contentHeight-viewH));
        int barH=Math.max(22,(int)(viewH*((float)viewH/contentHeight)));
        int barY=top+(int)((viewH-barH)*pct);
        sb.x=right-5; sb.y=barY; sb.w=3; sb.h=barH; return sb;
    }

    /**
     * Centres the thumb on the click point, then maps it like a drag. A click at listTop + 120
     * with a 100 px thumb puts its top at + 70, so t = 0.7 and scrollY = 140.
     */
    private void jumpScrollbar(double my, int[] listBounds, Scrollbar sb) {
        int viewH=listBounds[3]-listBounds[1]; int maxScroll=Math.max(0, contentHeight-viewH);
        int barH=sb.h; int barTrackH=viewH-barH; if (barTrackH<1) barTrackH=1;
        int newBarTop=(int)my-barH/2;
        if (newBarTop<listBounds[1]) newBarTop=listBounds[1];
        if (newBarTop>listBounds[1]+barTrackH) newBarTop=listBounds[1]+barTrackH;
        float t=(newBarTop-listBounds[1])/(float)barTrackH; scrollY=t*maxScroll; clampScroll();
    }

    private void drawScrollbar(net.minecraft.class_332 ctx, int top, int right, int bottom) {
        int viewH = bottom - top;
        // Draws nothing when everything fits, which matches the scrollbar hit area in
        // method_25402.
        if (contentHeight<=viewH) return;
        Scrollbar sb=getScrollbar(top,right,bottom);
        ctx.method_25294(sb.x, sb.y, sb.x+sb.w, sb.y+sb.h, 0x66FFFFFF);
    }

    /**
     * Draws a 1 px frame inside the given rectangle: full-width top and bottom strips, and side
     * strips that leave out the corners so no pixel is drawn twice.
     */
    private static void drawBorderInside(net.minecraft.class_332 ctx, int x, int y, int w, int h, int color) {
        int x2 = x + w, y2 = y + h;
        ctx.method_25294(x, y, x2, y + 1, color);
        ctx.method_25294(x, y2 - 1, x2, y2, color);
        ctx.method_25294(x, y + 1, x + 1, y2 - 1, color);
        ctx.method_25294(x2 - 1, y + 1, x2, y2 - 1, color);
    }
}
