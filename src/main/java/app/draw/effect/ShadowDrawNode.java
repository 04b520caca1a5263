/*
 * Draw node that paints a shadow through a render layer it takes from the layer manager on attach
 * and releases on detach. Each draw calls shadowParams. When they exist and the radius is
 * positive, it measures the outline through density, sets the reused paint's color, stroke width
 * and blur, and on API 31 and later its shader, all from the ShaderProvider. It then records into
 * a layer 2 pixels larger than the node and draws that layer. The layer, picture and pathCache
 * persist across draws and are dropped in onDetach.
 */
package app.draw.effect;

import android.graphics.BlurMaskFilter;
import android.graphics.Shader;
import android.os.Build;

import androidx.room.BookMoveTask;
import androidx.room.DimenResources;

import app.lambdas.LayerSurface;
import app.lambdas.RenderLayer;
import app.speech.CachedDimension;
import app.speech.ShapeState;
import app.ui.PageFetchAction;

import a2.NodeData;

import o3.LayoutDirection;

import r1.DrawNode;

import r2.DrawModifier;
import r2.DrawScope;
import r2.NodeUtils;

import va.Function0;

import x1.PackedVector;

import y1.AudioPlayer;
import y1.AudioPlayerFactory;
import y1.ColorKt;
import y1.LayerManager;
import y1.NoticeState;
import y1.PaintHandle;

import z5.Transform;

public final class ShadowDrawNode extends DrawNode implements DrawModifier {

    /**
     * Supplies shapePaddingAction, which draw reads as a CachedDimension both to measure the
     * outline and to build the shader.
     */
    public ShapeState density;
    /**
     * Invoked on every draw; a null result or a radius of zero or less draws no shadow layer.
     */
    public Function0 shadowParams;

    public final PaintHandle paint;

    // handed to the shader provider when the shader is built
    public final BookMoveTask pathCache = new BookMoveTask(4);

    public RenderLayer cachedLayer;

    /**
     * Created only when the measured outline is a NoticeState, then reused on later draws until
     * detach.
     */
    public AudioPlayer cachedLayerState;

    public ShadowDrawNode(ShapeState density, Function0 shadowParams) {
        this.density = density;
        this.shadowParams = shadowParams;
        PaintHandle paint = ColorKt.createPaint();
        paint.setStyle(1);
        this.paint = paint;
    }

    @Override
    public void onAttach() {
        // The layer exists only while attached; draw returns early without it.
        this.cachedLayer = NodeUtils.layerManager(this).createLayer();
    }

    @Override
    public void onDetach() {
        LayerManager gm = NodeUtils.layerManager(this);
        RenderLayer l = cachedLayer;
        if (l != null) {
            gm.release(l);
            cachedLayer = null;
        }
        cachedLayerState = null;
        // Empties the shader provider's cache so a later attach starts without stale entries.
        pathCache.entries.clear();
    }

    @Override
    public boolean isShadowSupported() { return false; }

    @Override
    public void draw(DrawScope drawScope)
    {
        NodeData nodeData = drawScope.node;
        ShadowParams shadow =
            (ShadowParams) this.shadowParams.invoke();

        if (shadow != null) {
            float radius = shadow.radius;
            ShaderProvider cp = shadow.shaderProvider;
            if (!(radius <= 0f)) {
                drawScope.save();
                RenderLayer cachedLayer =
                    this.cachedLayer;
                // Before attach or after detach there is no layer, so nothing further is drawn.
                if (cachedLayer == null) {
                    return;
                }
                long pictureSize = nodeData.size();
                LayoutDirection layoutDirection = drawScope.getLayoutDirection();

                // the rounded-up node size plus 2 pixels, packed as width and height
                int layerWidth = (int) (float) Math.ceil(Float.intBitsToFloat((int) (pictureSize >> 32))) + 2;
                int layerHeight = (int) (float) Math.ceil(Float.intBitsToFloat((int) (pictureSize & 0xffffffffL))) + 2;
                // Example: a 100.4 by 50 node gives 101 + 2 = 103 and 50 + 2 = 52, stored as 103
                // in the high 32 bits and 52 in the low.
                long ceilSize = ((long) layerWidth << 32) | (layerHeight & 0xffffffffL);

                CachedDimension shapePadding = (CachedDimension) this.density
                    .shapePaddingAction;
                ColorKt contentEffectColorProducer =
                    shapePadding.measure(pictureSize, layoutDirection, drawScope);
                NoticeState z = contentEffectColorProducer instanceof
                    NoticeState ? (NoticeState) contentEffectColorProducer : null;
                AudioPlayer picture;
                // A picture is supplied only for NoticeState outlines; other outlines get null.
                if (z != null) {
                    picture = this.cachedLayerState;
                    if (picture == null) {
                        picture = AudioPlayerFactory.create();
                        this.cachedLayerState = picture;
                    }
                }
                else {
                    picture = null;
                }

                long c = cp.getColor();
                PaintHandle paint = this.paint;
                paint.setColor(c);
                float radiusPx = drawScope.toPx(radius);
                float halfMin = PackedVector.minDimension(nodeData.size()) / 2.0f;
                // Twice the rounded-up radius, capped at half of the size's minDimension: a 12 px
                // radius with a minimum of 10 gives ceil(5) * 2 = 10.
                paint.setStrokeWidth((float) Math.ceil(radiusPx > halfMin ? halfMin : radiusPx) * 2.0f);

                float blurPx = drawScope.toPx(shadow.blurRadius);
                // The paint is reused, so a zero blur must clear any filter left by an earlier
                // draw.
                paint.nativePaint.setMaskFilter(blurPx > 0 ? new BlurMaskFilter(blurPx, BlurMaskFilter.Blur.NORMAL) : null);

                // Below API 31 no shader is set and the provider's createShader is not called.
                if (Build.VERSION.SDK_INT >= 31) {
                    Shader shader = cp.createShader(drawScope,
                        (CachedDimension) this.density.shapePaddingAction, this.pathCache);
                    paint.setShader(shader);
                }
                cachedLayer.setColor(shadow.color);
                int c2 = cp.getShaderType();
                LayerSurface layerSurface = cachedLayer.surface;
                // The layer type is changed only when it differs from the provider's.
                if (layerSurface
                    .getType() != c2) {
                    layerSurface
                        .setType(c2);
                }

                drawScope.drawLayer(ceilSize, cachedLayer, new
                    PageFetchAction(contentEffectColorProducer, picture, this, 19));

                // the layer is 2 pixels larger than the node, so it is drawn one pixel up and left
                Transform d = (Transform) nodeData.drawCtx.transform;
                d.translate(-1.0f, -1.0f);
                try {
                    DimenResources.draw(drawScope, cachedLayer);
                } finally {
                    // The finally block restores the transform even if drawing the layer throws.
                    d.translate(1.0f, 1.0f);
                }
                return;
            }
        }
        // Reached when there are no params or the radius is zero or less.
        drawScope.save();
    }

}
