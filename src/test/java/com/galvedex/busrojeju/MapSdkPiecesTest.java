/*
 * Exercises map SDK classes directly, without any map screen: LocationTracker's permission
 * handshake, FlingTracker's speed and offset maths, TwoFingerGestureDetector's rotate and
 * two-finger tap, and OverlayImageLoader's bitmap handling. Touches are built by ev as
 * MotionEvents with explicit pointer ids and coordinates. The drag and tap helpers feed a fixed
 * event sequence to a new detector and return what its listeners recorded. Expected numbers follow
 * from the values given to GestureThresholds and FlingScale in each test.
 */
package com.galvedex.busrojeju;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.naver.maps.map.internal.*;
import com.naver.maps.map.overlay.OverlayImage;
import com.naver.maps.map.FlingScale;
import com.naver.maps.map.tracking.*;
import com.naver.maps.map.u.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.lang.reflect.*;
import java.util.*;

/** Job 14: the map SDK's own pieces of the first commit. */
@RunWith(RobolectricTestRunner.class)
public class MapSdkPiecesTest {
    /**
     * Order matters, because assertArrayEquals compares position by position: fine location first,
     * then coarse.
     */
    static final String[] PERMS = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    @Test
    public void locationTracker_asksPermission_startsOnlyOnGrant() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // 7 is the request code the tracker must use when it asks for permission.
        LocationTracker tracker = new LocationTracker(host, 7);
        tracker.activate(location -> { });
        PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertEquals(7, asked.requestCode);
        assertArrayEquals(PERMS, asked.requestedPermissions);
        assertFalse(tracker.isActive());
        // A result carrying another request code is not the tracker's: it returns false and
        // nothing changes.
        assertFalse(tracker.onPermissionsResult(8, PERMS, new int[] {0, 0}));
        // Its own code is consumed (true), but one denial among the results keeps it stopped.
        assertTrue(tracker.onPermissionsResult(7, PERMS, new int[] {0, -1}));
        assertFalse(tracker.isActive());
        assertTrue(tracker.onPermissionsResult(7, new String[0], new int[0])); // the request was interrupted
        assertFalse(tracker.isActive());
        // Only after the shadow really grants both permissions does a full grant result start the
        // tracker.
        shadowOf(host.getApplication()).grantPermissions(PERMS);
        assertTrue(tracker.onPermissionsResult(7, PERMS, new int[] {0, 0}));
        assertTrue(tracker.isActive());
        tracker.deactivate();
        assertFalse(tracker.isActive());
        tracker.activate(location -> { }); // permission held: starts without asking again
        assertTrue(tracker.isActive());
        // assertSame shows that no new request was recorded by the second activate.
        assertSame(asked, shadowOf(host).getLastRequestedPermission());
        assertTrue(TestSupport.playServicesIdle());
    }

    @Test
    public void fling_horizontalFirst_verticalCapped_slowOrStaleRejected() {
        FlingTracker fling = new FlingTracker(new FlingScale(1f, 1f));
        // Five samples 10 ms apart, each moving 20 px horizontally and 2 px vertically.
        for (int i = 0; i <= 4; i++) fling.addSample(i * 10, 20f, 2f);
        assertTrue(fling.computeFling(50));
        assertEquals(156.055f, fling.getHorizontalOffset(), 0.01f); // 100 px in 8 ms steps, speed capped at 100
        // Horizontal movement takes precedence: the vertical offset is 0 even though every sample
        // also moved 2 px vertically.
        assertEquals(0f, fling.getVerticalOffset(), 0f);
        assertEquals(249, fling.getDuration());
        assertFalse(fling.computeFling(400)); // over 300 ms after the last sample: cleared
        assertEquals(0f, fling.getHorizontalOffset(), 0f);
        // Once cleared, it stays false until new samples arrive.
        assertFalse(fling.computeFling(410));
        // Vertical-only samples, 10 px in total, starting a fresh series at 1000 ms.
        for (int i = 0; i <= 4; i++) fling.addSample(1000 + i * 10, 0f, 2f);
        assertTrue(fling.computeFling(1050));
        assertEquals(0.3245f, fling.getVerticalOffset(), 0.001f); // speed capped at 7
        assertEquals(92, fling.getDuration());
        fling.addSample(2000, 20f, 0f); // over 300 ms later: a new series
        fling.addSample(2120, 20f, 0f);
        assertFalse(fling.computeFling(2130)); // 60 ms apart: a drag
    }

    static MotionEvent ev(long time, int action, float... xy) {
        // Pointer i gets id i and coordinates xy[2i], xy[2i+1]; an odd trailing value is dropped.
        // Down time is 0, x and y precision are 1, and the other fields are 0.
        int n = xy.length / 2;
        PointerProperties[] pp = new PointerProperties[n];
        PointerCoords[] pc = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new PointerProperties();
            pp[i].id = i;
            pc[i] = new PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, time, action, n, pp, pc, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /**
     * The pointer index is packed above ACTION_POINTER_INDEX_SHIFT (8), so index 1, the second
     * finger, gives DOWN2 = 5 | 256 = 261 and UP2 = 6 | 256 = 262.
     */
    static final int DOWN2 = ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, UP2 = ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT;

    /** Two fingers dragged up together in 8 px steps; returns the rotation calls seen. */
    static List<String> drag(float x1, float y1, float x2, float y2) {
        List<String> calls = new ArrayList<>();
        TwoFingerGestureDetector g = new TwoFingerGestureDetector(new GestureThresholds(10, 20, 100, 50, 2));
        g.setRotateListener(new TwoFingerGestureDetector.RotateListener() {
            // calls.add returns true, so startRotate lets rotation begin.
            public boolean startRotate() { return calls.add("start"); }
            public void endRotate() { calls.add("end"); }
            public void rotateBy(float v) { calls.add("by " + v); }
        });
        g.onTouchEvent(ev(0, ACTION_DOWN, x1, y1));
        g.onTouchEvent(ev(10, DOWN2, x1, y1, x2, y2));
        // Each move lifts both fingers 8 px further, and a move is logged when onTouchEvent
        // returns true. In the expected trace, start fires inside move 3, and move 4's 8 px
        // becomes rotateBy 4.0 (8 / 2) before the lift ends it.
        for (int i = 1; i <= 4; i++) if (g.onTouchEvent(ev(10 + 10 * i, ACTION_MOVE, x1, y1 - 8 * i, x2, y2 - 8 * i))) calls.add("move " + i);
        g.onTouchEvent(ev(70, UP2, x1, y1 - 32, x2, y2 - 32));
        g.onTouchEvent(ev(80, ACTION_UP, x1, y1 - 32));
        return calls;
    }

    /** Second finger down at 50 ms and up at upTime, the first moved by moveX; returns whether it was a tap. */
    static boolean tap(long upTime, float moveX, PointF[] seen) {
        TwoFingerGestureDetector g = new TwoFingerGestureDetector(new GestureThresholds(10, 20, 100, 50, 2));
        // Records the point and returns true because the point is not null.
        g.setPointListener(p -> (seen[0] = p) != null);
        g.onTouchEvent(ev(0, ACTION_DOWN, 100, 500));
        g.onTouchEvent(ev(50, DOWN2, 100, 500, 300, 500));
        g.onTouchEvent(ev(60, ACTION_MOVE, 100 + moveX, 500, 300, 500));
        // The result is what the second finger's lift returns.
        return g.onTouchEvent(ev(upTime, UP2, 100 + moveX, 500, 300, 500));
    }

    @Test
    public void twoFingers_verticalDragRotates_quickStillTouchTaps() {
        // Rotation starts once over 10 px built up, turns by movement / 2, ends on release.
        assertEquals(List.of("start", "move 3", "by 4.0", "move 4", "end"), drag(100, 500, 300, 500));
        assertEquals(List.of(), drag(100, 500, 130, 500)); // fingers under 50 px apart
        assertEquals(List.of(), drag(100, 400, 300, 520)); // fingers 120 px apart vertically
        PointF[] seen = new PointF[1];
        assertTrue(tap(150, 0, seen));
        // The tap point is midway between the fingers: x = (100 + 300) / 2 = 200, y = 500.
        assertEquals(new PointF(200, 500), seen[0]);
        assertFalse(tap(600, 0, seen)); // held over 500 ms
        assertFalse(tap(150, 30, seen)); // moved over 20 px
    }

    @Test
    public void overlayImages_loadAsArgb8888_failuresNull_connectivityListenerRuns() throws Exception {
        NativeLibraryLoader.load();
        Bitmap rgb565 = Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565), recycled = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        recycled.recycle();
        // Five inputs: the two tracking images, resource id 0, a 4×4 RGB_565 bitmap and a recycled
        // bitmap; the output has one slot per input, in the same order.
        Bitmap[] out = new OverlayImageLoader(Robolectric.setupActivity(AppCompatActivity.class)).loadOverlayImages(new OverlayImage[] {
                TrackingOverlayImages.directionArrowImage, TrackingOverlayImages.locationDotImage, OverlayImage.fromResource(0),
                OverlayImage.fromBitmap(rgb565), OverlayImage.fromBitmap(recycled)});
        assertEquals(5, out.length);
        // The RGB_565 input comes back converted to ARGB_8888 at its 4 px width, while resource 0
        // and the recycled bitmap give null instead of throwing.
        for (int i : new int[] {0, 1, 3}) assertEquals(Bitmap.Config.ARGB_8888, out[i].getConfig());
        assertNull(out[2]);
        assertEquals(4, out[3].getWidth());
        assertNull(out[4]);

        // The constructor and onConnectivityChanged are reached through reflection with
        // setAccessible; the check is that the call returns without throwing.
        Class<?> c = Class.forName("com.naver.maps.map.internal.NativeConnectivityListener");
        Constructor<?> k = c.getDeclaredConstructor();
        Method changed = c.getDeclaredMethod("onConnectivityChanged", boolean.class);
        k.setAccessible(true);
        changed.setAccessible(true);
        changed.invoke(k.newInstance(), true);
    }
}
