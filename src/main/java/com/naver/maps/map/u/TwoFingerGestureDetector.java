/*
 * Watches a touch stream for a two-finger tap and a two-finger rotate driven by vertical movement.
 * onTouchEvent routes each action to the tap state (startEvent, tapCandidate) or the rotation
 * state (lastEvent, accumulated deltas, rotating). Event copies come from MotionEvent.obtain and
 * are recycled when replaced or reset. It returns true when a rotation step is handled or a tap is
 * confirmed. Each feature stays off while its listener is null.
 */
package com.naver.maps.map.u;

import android.graphics.PointF;
import android.view.MotionEvent;

public class TwoFingerGestureDetector {

    private RotateListener rotateListener;
    private PointListener pointListener;

    /**
     * Copy of the previous two-finger event; per-move deltas are measured against it.
     */
    private MotionEvent lastEvent;
    /**
     * Copy taken at the second pointer's down; the reference for both tap slop and the 500 ms
     * limit.
     */
    private MotionEvent startEvent;

    private boolean pointerDown;

    private long eventTime;
    private long downTime;

    private float midX;
    private float midY;

    /**
     * Average deltas of the previous move, used to require the same direction across consecutive
     * moves.
     */
    private float lastDy = 0;
    private float lastDx = 0;

    private float accumulatedRotation = 0.0F;

    private boolean rotating;

    private final int maxYDrift;
    private final int minSpanSquared;
    private final int rotateThreshold;
    private final int tapSlopSquared;
    private final int rotateScale;

    /**
     * Slop and span are squared once so later checks compare squared distances without a square
     * root.
     */
    public TwoFingerGestureDetector(GestureThresholds config) {
        rotateThreshold = config.getRotateThreshold();
        final int tapSlop = config.getTapSlop();
        tapSlopSquared = tapSlop * tapSlop;
        maxYDrift = config.getMaxYDrift();
        final int minSpan = config.getMinSpan();
        minSpanSquared = minSpan * minSpan;
        rotateScale = config.getRotateScale();
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    public void setPointListener(PointListener pointListener) {
        this.pointListener = pointListener;
    }

    public boolean isRotating() {
        return rotating;
    }

    /**
     * Judges only two-pointer events while a tap is pending; e.g. slop 10 gives 100, and a move of
     * (6, 9) gives 36 + 81 = 117, so the tap is abandoned.
     */
    private boolean exceedsTapSlop(MotionEvent event) {
        if (event.getPointerCount() != 2 || !tapCandidate) {
            return false;
        }

        // 500ms 넘게 지난 경우 탭으로 처리하지 않는다.
        if (event.getEventTime() - startEvent.getEventTime() > 500) {
            return true;
        }

        // actionIndex - 시작할 때는 첫번째 포인터, 끝날때는 손가락을 뗀 포인터
        final int actionIndex = event.getActionIndex();
        final float dx = event.getX(actionIndex) - startEvent.getX(actionIndex);
        final float dy = event.getY(actionIndex) - startEvent.getY(actionIndex);
        return dx * dx + dy * dy > tapSlopSquared;
    }

    private boolean handleRotation(MotionEvent event) {
        if (!isRotateEnabled() || event.getPointerCount() != 2) {
            return false;
        }

        final float x1 = event.getX(0);
        final float y1 = event.getY(0);
        final float x2 = event.getX(1);
        final float y2 = event.getY(1);

        // 각도가 45도 이하일때만 회전으로 처리한다.
        float angle = GeometryUtil.angleBetweenLines(x1, y1, x2, y2, 0, 0, x2, 0);
        // Angles below -180 are shifted up by 360 before the 45-degree check.
        if (angle < -180) {
            angle += 360;
        }
        if (Math.abs(angle) > 45) {
            return false;
        }

        // 두 손가락의 Y축 거리가 최대 Y축 거리보다 먼 경우 회전으로 처리하지 않는다.
        if (Math.abs(y1 - y2) > maxYDrift) {
            return false;
        }

        // 두 손가락의 거리가 최소 거리 보다 짧은 경우 회전으로 처리하지 않는다.
        if (distanceSquared(x1, y1, x2, y2) < minSpanSquared) {
            return false;
        }

        float lastDy = this.lastDy;
        float lastDx = this.lastDx;

        // Previous minus current, so a positive dy means the fingers moved up the screen.
        float dy1 = lastEvent.getY(0) - y1;
        float dy2 = lastEvent.getY(1) - y2;
        float dx1 = lastEvent.getX(0) - x1;
        float dx2 = lastEvent.getX(1) - x2;

        float dy = (dy1 + dy2) / 2;
        float dx = (dx1 + dx2) / 2;

        // Replaced after the deltas are read, so the next move is measured against this one.
        if (lastEvent != null) {
           lastEvent.recycle();
        }
        lastEvent = MotionEvent.obtain(event);

        this.lastDy = dy;
        this.lastDx = dx;

        // Both fingers and the previous average must share the x direction; zero counts for either
        // direction.
        boolean movingLeft = lastDx >= 0 && dx1 >= 0 && dx2 >= 0;
        boolean movingRight = lastDx <= 0 && dx1 <= 0 && dx2 <= 0;

        // Only handle vertical movement if the two fingers moved the same direction
        if (movingLeft || movingRight) {
            if (!rotating) {
                // Accumulate rotation so it only fires when enough has built up
                if (lastDy > 0 && dy1 > 0 && dy2 > 0) {
                    accumulatedRotation += dy;
                } else if (lastDy < 0 && dy1 < 0 && dy2 < 0) {
                    accumulatedRotation += dy;
                } else {
                    accumulatedRotation = 0;
                }

                if (Math.abs(accumulatedRotation) > rotateThreshold) {
                    accumulatedRotation = 0;
                    return rotating = rotateListener.startRotate();
                }
            } else {
                if (rotating) {
                    // e.g. average dy 30 with rotateScale 10 rotates by 3.
                    rotateListener.rotateBy(dy / rotateScale);
                    return true;
                }
            }
        }

        return false;
    }

    private void resetRotation() {
        // endRotate is sent only if startRotate had succeeded.
        if (rotating) {
            rotateListener.endRotate();
        }
        lastDy = 0;
        lastDx = 0;
        rotating = false;
        accumulatedRotation = 0;
        // The stored copy goes back to the event pool.
        if (lastEvent != null) {
            lastEvent.recycle();
        }
        lastEvent = null;
    }

    private boolean tapCandidate;

    private void clearStartEvent() {
        tapCandidate = false;
        if (startEvent != null) {
            startEvent.recycle();
        }
        startEvent = null;
    }

    // 두손가락 시작
    private void beginGesture(MotionEvent event) {
        if (!isRotateEnabled()) {
            return;
        }

        resetRotation();

        lastEvent = MotionEvent.obtain(event);
    }

    private boolean isTapWindowOpen(MotionEvent event) {
        // Open only with a point listener set, a second finger down, and less than 500 ms since
        // the first finger went down.
        return pointListener != null && pointerDown && event.getEventTime() - downTime < 500;
    }

    private boolean isTapConfirmed(MotionEvent event) {
        if (!tapCandidate) {
            return false;
        }

        if (exceedsTapSlop(event)) {
            return false;
        }

        // The midpoint is fixed at the second pointer's down and is not updated by moves.
        return pointListener.containsPoint(new PointF(midX, midY));
    }

    // 두 손가락 시작과 끝
    private void beginTap(MotionEvent event) {
        if (!isTapWindowOpen(event)) {
            return;
        }

        tapCandidate = true;

        if (startEvent != null) {
            startEvent.recycle();
        }
        startEvent = MotionEvent.obtain(event);
    }

    private boolean isRotateEnabled() {
        return rotateListener != null && pointerDown;
    }

    public boolean onTouchEvent(MotionEvent event) {
        eventTime = event.getEventTime();

        boolean multiFinish = false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearStartEvent();
                resetRotation();
                downTime = eventTime;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerDown = true;

                // Midpoint of pointers 0 and 1, later handed to containsPoint when the tap is
                // confirmed.
                midX = (event.getX(1) + event.getX(0)) / 2F;
                midY = (event.getY(1) + event.getY(0)) / 2F;

                // 두손가락 이벤트
                beginTap(event); //두손가락 시작과 끝
                beginGesture(event); //두손가락 시작
                break;
            case MotionEvent.ACTION_MOVE:

                if (exceedsTapSlop(event)) {
                    clearStartEvent();
                }

                multiFinish |= handleRotation(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:

                // 두손가락 이벤트
                multiFinish |= isTapConfirmed(event); // 두손가락 시작과 끝
                clearStartEvent();
                // Clearing this stops further rotation steps until another pointer goes down;
                // rotation state itself is only reset on a new down or in the default branch.
                pointerDown = false;
                break;
            // Covers ACTION_UP, ACTION_CANCEL and any other action: all tap and rotation state is
            // dropped.
            default:
                clearStartEvent();
                resetRotation();
                pointerDown = false;
        }

        return multiFinish;
    }

    private float distanceSquared(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return dx * dx + dy * dy;
    }

    public interface PointListener {
        boolean containsPoint(PointF point);
    }

    public interface RotateListener {

        boolean startRotate();

        void endRotate();

        void rotateBy(float value);

    }

}
