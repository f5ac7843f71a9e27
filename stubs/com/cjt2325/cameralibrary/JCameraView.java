// Stand-in for the CameraView library (com.cjt2325.cameralibrary, not served here): only the members this app calls.
package com.cjt2325.cameralibrary;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.IOException;

/**
 * Camera screen: the back camera's preview with a shutter button (tap for a photo, press and
 * hold to record a video, let go to stop) and a back button. The host activity forwards its
 * onResume/onPause, which open and release the camera.
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView preview;
    private Camera camera;
    private MediaRecorder recorder;
    private String saveVideoPath;
    private String videoFile;
    private boolean surfaceReady;
    private ErrorListener errorListener;
    private JCameraListener jCameraListener;
    private ClickListener leftClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        Button shutter = new Button(context);
        shutter.setText("●");
        shutter.setTextColor(Color.WHITE);
        shutter.setBackgroundColor(Color.TRANSPARENT);
        shutter.setTextSize(48);
        shutter.setOnClickListener(v -> takePicture());
        shutter.setOnLongClickListener(v -> {
            startRecord();
            return true;
        });
        shutter.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == android.view.MotionEvent.ACTION_UP && recorder != null) {
                stopRecord();
            }
            return false;
        });
        LayoutParams shutterParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(shutter, shutterParams);

        Button back = new Button(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setBackgroundColor(Color.TRANSPARENT);
        back.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
    }

    /** Folder the recorded videos are written to. */
    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    /** Opens the camera; the preview starts as soon as the surface is ready. */
    public void onResume() {
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            if (errorListener != null) {
                errorListener.onError();
            }
            return;
        }
        if (surfaceReady) {
            startPreview();
        }
    }

    /** Stops a recording in progress and releases the camera. */
    public void onPause() {
        if (recorder != null) {
            releaseRecorder();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    private void takePicture() {
        if (camera == null || recorder != null) {
            return;
        }
        // The photo is reported as soon as it is taken, with no confirm or retake step. The
        // library first shows the shot with cancel and confirm buttons.
        camera.takePicture(null, null, (data, cam) -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (jCameraListener != null) {
                jCameraListener.captureSuccess(bitmap);
            }
        });
    }

    private void startRecord() {
        if (camera == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (errorListener != null) {
                errorListener.AudioPermissionError();
            }
            return;
        }
        File dir = new File(saveVideoPath != null ? saveVideoPath : getContext().getCacheDir().getAbsolutePath());
        dir.mkdirs();
        videoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        camera.unlock();
        // A recording has no length limit here and runs until the finger lifts. The library's
        // shutter stops recording by itself once its set duration is reached.
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setOutputFile(videoFile);
        recorder.setPreviewDisplay(preview.getHolder().getSurface());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    private void stopRecord() {
        boolean recorded;
        try {
            recorder.stop();
            recorded = true;
        } catch (RuntimeException e) {
            // Stopping right after the start leaves no valid video.
            recorded = false;
        }
        releaseRecorder();
        if (!recorded) {
            // A press too short to give a video is dropped silently. The library instead shows a
            // hint that the recording was too short.
            new File(videoFile).delete();
            return;
        }
        Bitmap firstFrame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile);
            firstFrame = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            firstFrame = null;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        if (jCameraListener != null) {
            jCameraListener.recordSuccess(videoFile, firstFrame);
        }
    }

    private void releaseRecorder() {
        recorder.reset();
        recorder.release();
        recorder = null;
        if (camera != null) {
            camera.lock();
        }
    }
}
