/*
 * Static helpers over two shared pools, created with capacity 16, of Matrix and RectF objects,
 * plus small geometry helpers. Callers obtain an object, use it, and hand it back with the
 * matching recycle method. The pools are plain static fields with no locking.
 */
package com.nordetix.pipvideo.view;

import android.graphics.Matrix;
import android.graphics.RectF;

public class MatrixUtils {
    private static MatrixPool matrixPool = new MatrixPool(16);
    private static RectFPool rectPool = new RectFPool(16);

    public static Matrix obtainMatrix() {
        return matrixPool.acquire();
    }

    /**
     * A null m just returns a pooled matrix without copying anything into it.
     */
    public static Matrix obtainMatrix(Matrix m) {
        Matrix newMatrix = matrixPool.acquire();
        if (m != null) {
            newMatrix.set(m);
        }
        return newMatrix;
    }

    public static void recycleMatrix(Matrix m) {
        matrixPool.release(m);
    }

    public static RectF obtainRect() {
        return rectPool.acquire();
    }

    /**
     * The rect is always set explicitly, so values from earlier use never show through.
     */
    public static RectF obtainRect(float l, float t, float r, float b) {
        RectF rectF = rectPool.acquire();
        rectF.set(l, t, r, b);
        return rectF;
    }

    public static void recycleRect(RectF r) {
        rectPool.release(r);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public static float[] midpoint(float x1, float y1, float x2, float y2) {
        return new float[] { (x1 + x2) / 2, (y1 + y2) / 2 };
    }

    /**
     * Returns the raw MSCALE_X and MSCALE_Y entries, which rotation also affects, e.g. a pure
     * 90-degree rotation gives {0, 0}; a null matrix also gives {0, 0}.
     */
    public static float[] getScale(Matrix matrix) {
        float[] scales = new float[2];
        if (matrix != null) {
            float[] values = new float[9];
            matrix.getValues(values);
            scales[0] = values[Matrix.MSCALE_X];
            scales[1] = values[Matrix.MSCALE_Y];
        }
        return scales;
    }

    /**
     * Maps one x,y pair through the inverse of matrix into a new two-element array and recycles
     * the pooled inverse. points must hold exactly one pair, since result has room for only one.
     * Null input gives {0, 0}.
     */
    public static float[] mapPointsInverse(float[] points, Matrix matrix) {
        float[] result = new float[2];
        if (points != null && matrix != null) {
            Matrix inverse = obtainMatrix();
            matrix.invert(inverse);
            inverse.mapPoints(result, points);
            recycleMatrix(inverse);
        }
        return result;
    }
}
