/*
 * Feeds a LocationSource listener with fused-provider location fixes, setting each fix's bearing
 * from the compass when compass tracking is enabled. activate stores the listener and runs
 * startRunnable, directly or through a dispatcher; it either starts updates or asks for location
 * permission, and onPermissionsResult starts them once every requested permission is granted.
 * LocationUpdateCallback sends fixes to updateLocation and OrientationListener sends smoothed
 * azimuths to updateBearing, and both lead to notifyLocationChanged, which reports only when a
 * listener and at least one fix exist. deactivate stops the provider and sensors and drops the
 * listener.
 */
package com.naver.maps.map.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.naver.maps.map.LocationSource;

/**
 * 위치 추적 기능 구현 클래스
 * <p>
 * {@link LocationSource}에 제공할 위치정보를 얻고, 나침반이 활성화되어 있으면 센서로 구한 각도를 함께 전달합니다.<br>
 * 내부적으로 {@link com.google.android.gms.location.FusedLocationProviderClient} 를 사용합니다.
 * 위치 정보 제공을 위해 접근 권한 허용이 필요합니다.
 */
public class LocationTracker implements LocationSource {
    /**
     * Both fine and coarse location are requested together; hasPermission accepts either one
     * already granted, while onPermissionsResult needs every returned result to be granted.
     */
    private static final String[] PERMISSIONS = new String[] {
        android.Manifest.permission.ACCESS_FINE_LOCATION,
        android.Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    private final Activity activity;
    private final Fragment fragment;
    private final int requestCode;

    /**
     * Set by activate and cleared by deactivate; while null no location is reported even if
     * updates still arrive.
     */
    private LocationSource.OnLocationChangedListener listener;
    /**
     * True only between a successful startUpdates and stopUpdates; activate and deactivate use it
     * to avoid starting or stopping twice.
     */
    private boolean tracking;

    /**
     * When set, activate hands startRunnable to it instead of running it on the caller's thread.
     */
    private RunnableDispatcher dispatcher;

    /**
     * Both helpers hold a back-reference to this tracker and call its private update methods from
     * their callbacks.
     */
    private final LocationUpdateCallback locationCallback = new LocationUpdateCallback(this);
    final private OrientationListener compassListener = new OrientationListener(this);
    private boolean compassEnabled;

    /**
     * Last fix received; a bearing-only change re-reports this same object with the new bearing.
     */
    private Location location;
    /**
     * NaN means no compass reading has been accepted since the last start, so no bearing is
     * applied to the location.
     */
    private float bearing = Float.NaN;

    /**
     * Runnable을 처리할 디스패처입니다.
     */
    public interface RunnableDispatcher {
        /**
         * Runnable을 전달합니다.
         *
         * @param runnable 처리할 Runnable
         */
        void post(Runnable runnable);
    }

    /**
     * Activity 용 생성자입니다.
     *
     * @param activity 위치 추적을 사용할 {@link android.app.Activity}
     * @param requestCode {@link android.app.Activity#onRequestPermissionsResult(int, String[], int[])} 에 사용될 요청 코드
     */
    public LocationTracker(Activity activity, int requestCode) {
        this.activity = activity;
        this.fragment = null;
        this.requestCode = requestCode;
    }

    /**
     * 사용자 각도를 업데이트합니다.
     *
     * @param bearing 사용자 각도.
     */
    private void updateBearing(float bearing) {
        // Once a bearing exists, changes under 2 degrees are dropped to avoid a flood of
        // notifications: from 90, a reading of 91.5 is ignored, while 92.5 is stored and reported.
        if (!Float.isNaN(this.bearing) && Math.abs(this.bearing - bearing) < 2) {
            return;
        }
        this.bearing = bearing;
        notifyLocationChanged();
    }

    /**
     * 위치 정보를 업데이트합니다.
     *
     * @param location 위치 정보.
     */
    private void updateLocation(Location location) {
        this.location = location;
        notifyLocationChanged();
    }

    /**
     * Context를 반환합니다.
     *
     * @return Context를 가져올 수 없다면 {@code null}
     */
    @Nullable
    private Context getContext() {
        // With a fragment the context comes from it and is null while the fragment is not
        // attached; otherwise the activity is used.
        return fragment == null ? activity : fragment.getContext();
    }

    /**
     * 사용자 위치 정보 요청이 필요한 접근 권한을 검사합니다.
     *
     * @return 권한이 없다면 {@code false}
     */
    private boolean hasPermission() {
        Context context = getContext();
        if (context == null) {
            return false;
        }

        // Returns true as soon as any one permission is granted, so coarse location alone is
        // enough to start.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 위치 업데이트를 요청합니다.
     *
     */
    private void startUpdates() {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        // Connection is asynchronous, so the first fix arrives some time after this returns.
        locationCallback.connectAndRequestUpdates(context);

        if (compassEnabled) {
            // Sensors are registered only if the compass was enabled at start time; toggling
            // compassEnabled later does not register or unregister them.
            compassListener.registerSensors(context);
        }

        // Set even before the provider has connected, so isActive can report true before any fix
        // exists.
        tracking = true;
    }

    /**
     * Stops location updates.
     */
    private void stopUpdates() {
        final Context context = getContext();
        // Without a context nothing is stopped and tracking stays true.
        if (context == null) {
            return;
        }

        locationCallback.removeLocationUpdates(context);
        if (compassEnabled) {
            compassListener.unregisterSensors(context);
            // Clearing the bearing lets the first reading after a restart be accepted without the
            // 2-degree check and keeps an old bearing off new fixes.
            bearing = Float.NaN;
        }
        tracking = false;
    }

    private void notifyLocationChanged() {
        if (listener != null && location != null) {
            if (!Float.isNaN(bearing)) {
                // The bearing is written into the stored Location object itself, so the listener
                // receives the same mutated instance on each notification.
                location.setBearing(bearing);
            }

            listener.onLocationChanged(location);
        }
    }

    // 외부 노출 API

    /**
     * 위치 추적을 해제합니다.
     */
    @Override
    public void deactivate() {
        if (tracking) {
            // The listener is cleared below even when stopping is skipped or returns early, so no
            // further fixes are reported.
            stopUpdates();
        }

        listener = null;
    }

    /**
     * 위치 추적을 설정합니다.
     *
     * @param listener {@link LocationSource.OnLocationChangedListener}
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        this.listener = listener;
        // If already tracking, only the listener is replaced and nothing is restarted.
        if (!tracking) {
            if (dispatcher == null) {
                startRunnable.run();
            } else {
                dispatcher.post(startRunnable);
            }
        }
    }

    /**
     * 위치 요청이 활성화되어 있는지 검사합니다.
     *
     * @return 위치 요청이 활성화되어 있다면 {@code true}
     */
    public boolean isActive() {
        return tracking;
    }

    /**
     * Activity 또는 Fragment {@link android.app.Activity#onRequestPermissionsResult(int, String[], int[])} 또는 {@link Fragment#onRequestPermissionsResult(int, String[], int[])} 의
     * 콜백을 처리합니다.
     *
     * @param requestCode 요청 코드
     * @param permissions 권한
     * @param grantResults 권한 부여 여부
     *
     * @return 콜백을 처리했다면 {@code true}
     */
    public boolean onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returning false for another request code lets the caller pass the result to other
        // handlers.
        if (requestCode != this.requestCode) {
            return false;
        }

        // Any denied permission consumes the result without starting, and so does an empty
        // grantResults array, which means the request was interrupted.
        if (grantResults.length == 0) {
            return true;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }

        // Every result was granted, for example {GRANTED, GRANTED}; startUpdates is called
        // directly rather than through startRunnable, so permission is not checked again.
        startUpdates();
        return true;
    }

    private final Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            if (hasPermission()) {
                startUpdates();
            } else {
                // The activity takes precedence; with neither an activity nor a fragment, nothing
                // is requested and tracking does not start.
                if (activity != null) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode);

                } else if (fragment != null) {
                    fragment.requestPermissions(PERMISSIONS, requestCode);
                }
            }
        }
    };

    /**
     * {@link com.google.android.gms.location.FusedLocationProviderClient} 용 콜백 
     */
    private static class LocationUpdateCallback extends LocationCallback {
        private final LocationTracker tracker;
        private GoogleApiClient client;

        private LocationUpdateCallback(LocationTracker tracker) {
            super();
            this.tracker = tracker;
        }

        /**
         * Each call builds and connects a new client, which removeLocationUpdates disconnects.
         * Location updates are requested only once onConnected runs, and not at all if the client
         * was disconnected first.
         */
        private void connectAndRequestUpdates(final Context context) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
            final GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
                @SuppressWarnings("MissingPermission")
                @Override
                public void onConnected(@Nullable Bundle bundle) {
                    if (client == null) {
                        return;
                    }
                    LocationRequest request = new LocationRequest();
                    request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    // 위치 정보 업데이트 간격 값을 1초(1000ms)로 잡아 줍니다.
                    request.setInterval(1000);
                    // Setting the fastest interval equal to the interval keeps updates from
                    // arriving faster than once per second.
                    request.setFastestInterval(1000);

                    // 지정한 간격으로 위치 업데이트를 위한 함수 호출
                    LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(request, LocationUpdateCallback.this, null);
                }

                @Override
                public void onConnectionSuspended(int cause) {

                }
            };
            // 구글 위치 정보 융합 프로바이더 API를 연결합니다.
            builder.addConnectionCallbacks(connectionCallbacks);
            builder.addApi(LocationServices.API);
            // The client is stored before connect so onConnected's null check finds it;
            // removeLocationUpdates nulls it to cancel a pending request.
            client = builder.build();
            client.connect();
        }

        private void removeLocationUpdates(Context context) {
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(this);
            if (client != null) {
                client.disconnect();
                client = null;
            }
        }

        @Override
        public void onLocationResult(LocationResult result) {
            // Only the newest fix of a batched result is passed on.
            tracker.updateLocation(result.getLastLocation());
        }
    }

    /**
     * Turns accelerometer and magnetic-field readings into a smoothed azimuth in degrees and
     * passes it to the tracker's updateBearing.
     */
    private static class OrientationListener implements SensorEventListener {
        private final LocationTracker tracker;
        private final AngleSmoother smoother;

        private final float[] rotationMatrix;
        private final float[] inclinationMatrix;
        private final float[] orientation;

        /**
         * Each array stays null until its sensor reports, and both are reset on unregister so
         * readings from before a stop are not combined with new ones.
         */
        private float[] accelerometerValues;
        private float[] magneticValues;

        public OrientationListener(LocationTracker tracker) {
            this.tracker = tracker;
            smoother = new AngleSmoother();

            rotationMatrix = new float[9];
            inclinationMatrix = new float[9];
            orientation = new float[3];
        }

        private void registerSensors(Context context) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                return;
            }

            // Both sensors report to this same listener at the game rate, and onSensorChanged
            // tells them apart by sensor type.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
        }

        private void unregisterSensors(Context context) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }

            accelerometerValues = null;
            magneticValues = null;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    if (accelerometerValues == null) {
                        accelerometerValues = new float[3];
                    }
                    accelerometerValues[0] = event.values[0];
                    accelerometerValues[1] = event.values[1];
                    accelerometerValues[2] = event.values[2];
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    if (magneticValues == null) {
                        magneticValues = new float[3];
                    }
                    magneticValues[0] = event.values[0];
                    magneticValues[1] = event.values[1];
                    magneticValues[2] = event.values[2];
                    break;
                default:
                    return;
            }

            // No bearing is computed until each sensor has reported at least once.
            if (accelerometerValues == null || magneticValues == null) {
                return;
            }

            // getRotationMatrix returns false when the readings give no usable orientation, such
            // as during free fall, and the sample is skipped.
            if (!SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, accelerometerValues, magneticValues)) {
                return;
            }

            SensorManager.getOrientation(rotationMatrix, orientation);
            // orientation[0] is the azimuth in radians, between -π and π; it is smoothed in
            // radians and then converted to degrees.
            tracker.updateBearing((float)Math.toDegrees(smoother.smoothAngle(orientation[0])));
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * Averages angles as unit vectors over the last 40 samples so values near the ±π boundary
         * do not cancel: 179° and -179° give cos ≈ -0.9998 for both and sines ≈ 0.0175 and
         * -0.0175, so atan2(0, -0.9998) yields 180° rather than 0°. The window is not cleared when
         * sensors are unregistered.
         */
        private static class AngleSmoother {
            private static final int WINDOW_SIZE = 40;

            private final double[] cosines = new double[WINDOW_SIZE];
            private final double[] sines = new double[WINDOW_SIZE];

            private int size = 0;
            private int index = 0;

            private double smoothAngle(float angle) {
                cosines[index] = Math.cos(angle);
                sines[index] = Math.sin(angle);
                // index cycles through the ring buffer, overwriting the oldest sample once 40 are
                // stored.
                if (++index == WINDOW_SIZE) {
                    index = 0;
                }
                // Slots are filled from 0 upward before index wraps, so summing the first size
                // slots covers exactly the stored samples; size stays at 40 afterward.
                if (size < WINDOW_SIZE) {
                    size++;
                }
                double avgCosine = 0.0;
                double avgSine = 0.0;
                for (int i = 0; i < size; i++) {
                    avgCosine += cosines[i];
                    avgSine += sines[i];
                }
                avgCosine /= size;
                avgSine /= size;
                return Math.atan2(avgSine, avgCosine);
            }
        }
    }
}
