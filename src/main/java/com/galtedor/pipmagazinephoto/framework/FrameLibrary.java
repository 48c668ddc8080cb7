/*
 * Builds the fixed set of frames, each pairing an overlay drawable with the outline polygons of
 * its photo slots, given as vertex tables in one shared coordinate space. createFrames walks every
 * drawable index and turns the matching polygon of each shape set into a Path. It derives the
 * path's integer bounding Rect and stores path, bounds and rotation in parallel lists on a new
 * FrameData. With one shape set and one rotation set, each frame gets exactly one slot. Every call
 * builds new objects.
 */
package com.galtedor.pipmagazinephoto.framework;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.galtedor.pipmagazinephoto.R;

import java.util.ArrayList;
import java.util.List;

public class FrameLibrary {
    /**
     * The order here must match the order of frameShapes and frameRotations. Index c picks from all
     * three.
     */
    private static final int[] frameResIds = new int[] { R.drawable.f1,R.drawable.f2,R.drawable.f3,R.drawable.f4,R.drawable.f5
	   };

    /**
     * Each shape lists its vertices in order and repeats the first vertex as the last.
     */
    public static final int[][] frameShape1 = { { 220, 430 }, { 250, 415 },
	    { 285, 405 }, { 320, 410 }, { 345, 430 }, { 360, 455 },
	    { 360, 485 }, { 358, 516 }, { 345, 545 }, { 325, 570 },
	    { 305, 600 }, { 285, 625 }, { 255, 655 }, { 220, 680 },
	    { 190, 645 }, { 160, 615 }, { 135, 590 }, { 115, 560 },
	    { 92, 530 }, { 85, 500 }, { 92, 465 }, { 107, 438 },
	    { 130, 420 }, { 180, 415 }, { 220, 430 } };
    public static final int[][] frameShape2 = { { 280, 405 }, { 285, 465 },
	    { 325, 505 }, { 360, 540 }, { 395, 605 }, { 402, 648 },
	    { 392, 705 }, { 370, 745 }, { 317, 790 }, { 150, 790 },
	    { 80, 745 }, { 60, 695 }, { 53, 637 }, { 65, 590 },
	    { 85, 545 }, { 125, 504 }, { 160, 463 }, { 160, 409 },
	    { 280, 405 } };
    public static final int[][] frameShape3 = { { 370, 20 }, { 370, 30 },
	    { 375, 103 }, { 383, 133 }, { 395, 161 }, { 408, 187 },
	    { 422, 212 }, { 438, 236 }, { 452, 259 }, { 468, 289 },
	    { 480, 318 }, { 482, 351 }, { 478, 386 }, { 464, 414 },
	    { 444, 438 }, { 415, 460 }, { 377, 473 }, { 328, 475 },
	    { 286, 465 }, { 250, 445 }, { 220, 412 }, { 207, 380 },
	    { 203, 350 }, { 210, 305 }, { 226, 266 }, { 245, 236 },
	    { 266, 202 }, { 287, 170 }, { 308, 133 }, { 326, 99 },
	    { 341, 70 }, { 355, 30 }, { 370, 20 } };

    public static final int[][] frameShape4 = { { 70, 125 }, { 525, 125 },
	    { 525, 455 }, { 70, 455 }, { 70, 125 } };

    public static final int[][] frameShape5 = { { 245, 325 }, { 270, 327 },
	    { 295, 332 }, { 314, 342 }, { 333, 356 }, { 352, 372 },
	    { 368, 395 }, { 380, 422 }, { 386, 456 }, { 384, 492 },
	    { 374, 523 }, { 355, 550 }, { 330, 576 }, { 335, 575 },
	    { 300, 594 }, { 265, 604 }, { 227, 602 }, { 188, 590 },
	    { 157, 570 }, { 133, 540 }, { 117, 502 }, { 110, 470 },
	    { 115, 434 }, { 130, 395 }, { 154, 364 }, { 175, 347 },
	    { 205, 332 }, { 245, 325 } };

    public static final int[][][] frameShapes = { frameShape1, frameShape2,
	    frameShape3, frameShape4, frameShape5 };

    /**
     * Rotation in degrees per frame, read by the same index as frameShapes.
     */
    public static final float[] frameRotations = { 0f, 0f, 0f, 0f, 0f };

    /**
     * The outer index is the shape set, and createFrames makes one slot per set, so adding a set
     * adds a slot to every frame. Each set needs an entry for every frame index.
     */
    private static final int[][][][] shapeSets = { frameShapes };
    private static final float[][] rotationSets = { frameRotations };

    private static Path buildPath(int[][] vertices) {
	Path clipPath = new Path();

	// Starts at index 1: the last vertex repeats vertex 0, so the outline still passes every
	// vertex and ends back at its start.
	for (int c = 1; c < vertices.length; c++) {
	    if (c == 1)
		clipPath.moveTo(vertices[c][0], vertices[c][1]);
	    else
		clipPath.lineTo(vertices[c][0], vertices[c][1]);
	}

	return clipPath;
    }

    public static List createFrames() {
	List frames = new ArrayList();
	for (int c = 0; c < frameResIds.length; c++) {
	    FrameData frame = new FrameData();
	    frame.setResId(frameResIds[c]);

	    List rects = new ArrayList();
	    List rotations = new ArrayList();
	    List paths = new ArrayList();

	    for (int i = 0; i < shapeSets.length && i < rotationSets.length; i++) {
		Path clippath = buildPath(shapeSets[i][c]);
		RectF rf = new RectF();
		// Exact bounds. For frameShape4 this gives (70, 125, 525, 455), truncated to int for the
		// Rect.
		clippath.computeBounds(rf, true);
		rects.add(new Rect((int) rf.left, (int) rf.top, (int) rf.right,
			(int) rf.bottom));
		rotations.add(rotationSets[i][c]);
		paths.add(clippath);
	    }

	    frame.setRotations(rotations);
	    frame.setRects(rects);
	    frame.setPaths(paths);
	    frames.add(frame);
	}
	return frames;

    }
}
