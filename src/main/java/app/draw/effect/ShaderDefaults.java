/*
 * Builds one LinearShader, RadialShader and SweepShader when the class loads, plus the Default
 * holder that ShaderProvider exposes.
 */
package app.draw.effect;

/** Shared shader instances. */
public final class ShaderDefaults {
	public static final ShaderDefaults Default = new ShaderDefaults();


	public static final LinearShader Linear = new LinearShader();


	public static final RadialShader Radial = new RadialShader();


	public static final SweepShader Sweep = new SweepShader();
}
