package app.draw.effect;

import android.graphics.Shader;

import app.speech.CachedDimension;

import m8.ColorPalette;

import r2.DrawScope;

/** Supplies the color, shader and layer type used to draw a shadow. */
public interface ShaderProvider {
	ShaderDefaults Default = ShaderDefaults.Default;

	int getShaderType();

	/**
	 * The cache is kept by the caller and cleared when the node detaches.
	 */
	Shader createShader(DrawScope drawScope, CachedDimension shapePadding, ColorPalette cache);

	long getColor();
}
