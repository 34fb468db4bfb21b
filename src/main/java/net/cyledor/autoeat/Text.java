/*
 * Supplies literal and translatable factories, the latter always passing an empty argument array.
 */
package net.cyledor.autoeat;

final class Text extends net.minecraft.class_2585 {
	private Text(String value) {
		super(value);
	}

	static Text literal(String value) {
		return new Text(value);
	}

	static net.minecraft.class_2561 translatable(String key) {
		return new net.minecraft.class_2588(key, new Object[0]);
	}

	public net.minecraft.class_2561 method_10850() {
		return super.method_10992();
	}
}
