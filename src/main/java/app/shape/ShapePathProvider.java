/*
 * Builds the outline of a shape inside a bounding rectangle from a ShapeAppearanceModel.
 * calculatePath first works out each corner's local path and two transforms: one rotates the
 * corner and moves it to its corner of the rectangle, and one starts the following edge at the
 * corner's end. A second pass walks the corners clockwise from top-right. It joins each corner to
 * the path with a line, appends a straight edge as long as the gap to the next corner, and records
 * shadow operations when a holder is given. Edges that overlap a corner, as tested by
 * isEdgeIntersecting, go to a separate interior path that is merged in at the end.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.google.android.gms.internal.ads.j41;
import com.google.android.gms.internal.measurement.p7_2;

import corner.CornerTreatment;

import java.util.ArrayList;
import java.util.BitSet;

public final class ShapePathProvider {
    public final Path cornerClipPath;
    /**
     * Slot 0 is top-right, 1 is bottom-right, 2 is bottom-left and 3 is top-left. The same order
     * indexes both transform arrays and the shadow arrays.
     */
    public final ShapePath[] cornerPaths = new ShapePath[4];
    public final Matrix[] cornerTransforms = new Matrix[4];
    public final Matrix[] edgeTransforms = new Matrix[4];
    public final ShapePath edgePath = new ShapePath();
    public final Path edgeClipPath = new Path();
    /**
     * Reset to the bounding rectangle on every calculation; overlapping edges are cut against it.
     */
    public final Path clipPath = new Path();
    public final Path interiorPath = new Path();
    /**
     * tempPoint and the two coordinate arrays are scratch buffers rewritten during every
     * calculation, so one provider must not run two calculations at the same time.
     */
    public final PointF tempPoint = new PointF();
    public final float[] tempCoords = new float[2];
    public final float[] tempEdgeCoords = new float[2];
    public final boolean useCompatibilityMode = true;

    public ShapePathProvider() {
        for (int i = 0; i < 4; i++) {
            this.cornerPaths[i] = new ShapePath();
            this.cornerTransforms[i] = new Matrix();
            this.edgeTransforms[i] = new Matrix();
        }
        this.cornerClipPath = new Path();
    }

    public final void calculatePath(ShapeAppearanceModel shapeAppearanceModel, float f10, RectF rectF, p7_2 pathShapeHolder, Path path) {
        int i10;
        CornerTreatment topRightCorner;
        CornerSize topRightCornerSize;
        EdgeTreatment edgeTreatment;
        // The caller's path is rewound, so anything already in it is dropped before the new
        // outline is written.
        path.rewind();
        Path additionalPath = this.interiorPath;
        additionalPath.rewind();
        Path clipPath = this.clipPath;
        clipPath.rewind();
        clipPath.addRect(rectF, Path.Direction.CW);
        j41 j41Var = new j41(shapeAppearanceModel, f10, rectF, pathShapeHolder, path);
        int i13 = 0;
        while (true) {
            i10 = 4;
            if (i13 < 4) {
                ShapeAppearanceModel shapeAppearanceModel2 = (ShapeAppearanceModel) j41Var.b;
                if (i13 == 1) {
                    topRightCornerSize = shapeAppearanceModel2.bottomRightCornerSize;
                } else if (i13 == 2) {
                    topRightCornerSize = shapeAppearanceModel2.bottomLeftCornerSize;
                } else if (i13 != 3) {
                    topRightCornerSize = shapeAppearanceModel2.topRightCornerSize;
                } else {
                    topRightCornerSize = shapeAppearanceModel2.topLeftCornerSize;
                }
                if (i13 == 1) {
                    topRightCorner = shapeAppearanceModel2.bottomRightCorner;
                } else if (i13 == 2) {
                    topRightCorner = shapeAppearanceModel2.bottomLeftCorner;
                } else if (i13 != 3) {
                    topRightCorner = shapeAppearanceModel2.topRightCorner;
                } else {
                    topRightCorner = shapeAppearanceModel2.topLeftCorner;
                }
                ShapePath shapePath = this.cornerPaths[i13];
                float f11 = j41Var.a;
                topRightCorner.getClass();
                topRightCorner.getCornerPath(f11, topRightCornerSize.getCornerSize((RectF) j41Var.d), shapePath);
                // The rotation is 90 degrees per step after the index: top-right gets 90,
                // bottom-right 180, bottom-left 270, and top-left (3 + 1) % 4 * 90 = 0.
                int i14 = ((i13 + 1) % 4) * 90;
                this.cornerTransforms[i13].reset();
                RectF rectF2 = (RectF) j41Var.d;
                PointF pointF = this.tempPoint;
                if (i13 == 1) {
                    pointF.set(rectF2.right, rectF2.bottom);
                } else if (i13 == 2) {
                    pointF.set(rectF2.left, rectF2.bottom);
                } else if (i13 != 3) {
                    pointF.set(rectF2.right, rectF2.top);
                } else {
                    pointF.set(rectF2.left, rectF2.top);
                }
                // setTranslate followed by preRotate rotates a local point first and then moves it
                // to the rectangle corner held in tempPoint.
                this.cornerTransforms[i13].setTranslate(pointF.x, pointF.y);
                this.cornerTransforms[i13].preRotate(i14);
                ShapePath shapePath2 = this.cornerPaths[i13];
                float[] fArr = this.tempCoords;
                // The corner's end point, mapped into rectangle coordinates, becomes the origin of
                // the edge transform. That transform uses the same rotation, so the edge runs
                // along the corner's local x axis from there.
                float f12 = shapePath2.endX;
                fArr[0] = f12;
                fArr[1] = shapePath2.endY;
                this.cornerTransforms[i13].mapPoints(fArr);
                this.edgeTransforms[i13].reset();
                this.edgeTransforms[i13].setTranslate(fArr[0], fArr[1]);
                this.edgeTransforms[i13].preRotate(i14);
                i13++;
            } else {
                break;
            }
        }
        // i10 is 4 again after the first loop, so this pass also covers four corners. Edge i runs
        // from corner i to corner (i + 1) % 4, giving the right, bottom, left and then top edge.
        for (int i15 = 0; i15 < i10; i15++) {
            float[] fArr2 = this.tempCoords;
            ShapePath shapePath3 = this.cornerPaths[i15];
            float f13 = shapePath3.startX;
            fArr2[0] = f13;
            fArr2[1] = shapePath3.startY;
            this.cornerTransforms[i15].mapPoints(fArr2);
            // The first corner's start opens the contour; every later corner is joined by a
            // straight line from the path's current point.
            if (i15 == 0) {
                ((Path) j41Var.c).moveTo(fArr2[0], fArr2[1]);
            } else {
                ((Path) j41Var.c).lineTo(fArr2[0], fArr2[1]);
            }
            this.cornerPaths[i15].applyToPath(this.cornerTransforms[i15], (Path) j41Var.c);
            p7_2 pathShapeHolder2 = (p7_2) j41Var.e;
            // With a holder, the corner's shadow flag is cleared and a TransformedShadowOperation
            // is stored for it. It is built from a new Matrix copy and a new list copy, so later
            // reuse of the scratch transforms and paths does not change it.
            if (pathShapeHolder2 != null) {
                ShapePath shapePath4 = this.cornerPaths[i15];
                Matrix matrix = this.cornerTransforms[i15];
                BitSet shadowFlags = ((ShapePathShadowData) pathShapeHolder2.b).shadowFlags;
                shapePath4.getClass();
                shadowFlags.set(i15, false);
                ShadowCompatOperation[] cornerShadows = ((ShapePathShadowData) pathShapeHolder2.b).cornerShadows;
                shapePath4.addConnectingShadowIfNecessary(shapePath4.endShadowAngle);
                Matrix shadowMatrix = new Matrix(matrix);
                ArrayList list = new ArrayList<>(shapePath4.shadowCompatOperations);
                cornerShadows[i15] = new TransformedShadowOperation(list, shadowMatrix);
            }
            int i16 = (i15 + 1) % 4;
            float[] fArr3 = this.tempCoords;
            ShapePath shapePath5 = this.cornerPaths[i15];
            float f14 = shapePath5.endX;
            fArr3[0] = f14;
            fArr3[1] = shapePath5.endY;
            this.cornerTransforms[i15].mapPoints(fArr3);
            float[] fArr4 = this.tempEdgeCoords;
            ShapePath shapePath6 = this.cornerPaths[i16];
            float f15 = shapePath6.startX;
            fArr4[0] = f15;
            fArr4[1] = shapePath6.startY;
            this.cornerTransforms[i16].mapPoints(fArr4);
            // Both points are in rectangle coordinates, so hypot is the gap the edge must span;
            // for example, (100, 0) and (100, 60) give 60.
            float hypot = (float) Math.hypot(fArr3[0] - fArr4[0], fArr3[1] - fArr4[1]);
            RectF rectF3 = (RectF) j41Var.d;
            ShapePath shapePath8 = this.cornerPaths[i15];
            fArr3[0] = shapePath8.endX;
            fArr3[1] = shapePath8.endY;
            this.cornerTransforms[i15].mapPoints(fArr3);
            Math.abs(i15 != 1 && i15 != 3 ? rectF3.centerY() - fArr3[1] : rectF3.centerX() - fArr3[0]);
            ShapePath shapePath7 = this.edgePath;
            ShapeAppearanceModel shapeAppearanceModel3 = (ShapeAppearanceModel) j41Var.b;
            if (i15 == 1) {
                edgeTreatment = shapeAppearanceModel3.bottomEdge;
            } else if (i15 == 2) {
                edgeTreatment = shapeAppearanceModel3.leftEdge;
            } else if (i15 != 3) {
                edgeTreatment = shapeAppearanceModel3.rightEdge;
            } else {
                edgeTreatment = shapeAppearanceModel3.topEdge;
            }
            edgeTreatment.getClass();
            shapePath7.setArc(0.0f, 270.0f, 0.0f);
            // The line is 0.001 shorter than the gap and never negative, so a gap of 60 gives
            // 59.999 and a gap of 0 gives 0.
            shapePath7.lineTo(Math.max((hypot - 0.001f) - 0.0f, 0.0f), 0.0f);
            Path path2 = this.edgeClipPath;
            path2.reset();
            shapePath7.applyToPath(this.edgeTransforms[i15], path2);
            Path path4 = this.clipPath;
            Matrix[] matrixArr = this.edgeTransforms;
            // An edge that overlaps a neighbouring corner is clipped to the bounds and drawn into the interior path.
            if (this.useCompatibilityMode && (isEdgeIntersecting(path2, i15) || isEdgeIntersecting(path2, i16))) {
                path2.op(path2, path4, Path.Op.DIFFERENCE);
                // The edge start is mapped with this edge's transform, so the interior path opens
                // a new contour exactly where the edge begins.
                float[] fArr5 = this.tempCoords;
                fArr5[0] = shapePath7.startX;
                fArr5[1] = shapePath7.startY;
                matrixArr[i15].mapPoints(fArr5);
                additionalPath.moveTo(fArr5[0], fArr5[1]);
                shapePath7.applyToPath(matrixArr[i15], additionalPath);
            } else {
                shapePath7.applyToPath(matrixArr[i15], (Path) j41Var.c);
            }
            p7_2 pathShapeHolder3 = (p7_2) j41Var.e;
            if (pathShapeHolder3 != null) {
                Matrix matrix2 = this.edgeTransforms[i15];
                ((ShapePathShadowData) pathShapeHolder3.b).shadowFlags.set(i15 + 4, false);
                ShadowCompatOperation[] edgeShadows = ((ShapePathShadowData) pathShapeHolder3.b).edgeShadows;
                shapePath7.addConnectingShadowIfNecessary(shapePath7.endShadowAngle);
                Matrix shadowMatrix2 = new Matrix(matrix2);
                ArrayList list2 = new ArrayList<>(shapePath7.shadowCompatOperations);
                edgeShadows[i15] = new TransformedShadowOperation(list2, shadowMatrix2);
            }
            i10 = 4;
        }
        // Both paths are closed. The interior path is merged only when it holds something, so with
        // no overlapping edges the outline is just the main contour.
        path.close();
        additionalPath.close();
        if (!additionalPath.isEmpty()) {
            path.op(additionalPath, Path.Op.UNION);
        }
    }

    /**
     * Builds corner i10's outline into cornerClipPath and replaces path with its intersection with
     * that outline, so the call changes the caller's path. Only the bounds computed after the
     * intersection decide the result, and any non-empty bounds count as an overlap.
     */
    public final boolean isEdgeIntersecting(Path path, int i10) {
        Path path2 = this.cornerClipPath;
        path2.reset();
        this.cornerPaths[i10].applyToPath(this.cornerTransforms[i10], path2);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        path2.computeBounds(rectF, true);
        path.op(path2, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);
        return !rectF.isEmpty() || rectF.width() > 1.0f && rectF.height() > 1.0f;
    }
}
