package flashlight.activity;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.HandOffTask;

import androidx.shrunk.DelayHandler;
import androidx.shrunk.BaseActivity;

import app.listener.MainDispatcher;
import app.listener.LifecycleListener;

import camera.CameraManager;
import camera.PreviewCallback;
import camera.AutoFocusCallback;
import camera.FlashController;

import app.camera.thread.CaptureHandler;
import app.camera.thread.CameraThread;

import app.action.ToolbarClickListener;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.Executors;

import r71l.bldu.R;

import flashlight.view.ScanOverlayView;
import app.browser2.UrlDecoder;

/**
 * Camera preview screen with a torch toggle and a gallery picker. The preview starts only once the
 * SurfaceHolder reports a surface, either here in onResume or later in surfaceCreated.
 */
public class FlashlightActivity extends BaseActivity implements SurfaceHolder.Callback, LifecycleListener
{
	public final DelayHandler lifecycleHelper = new DelayHandler(this);
	public CaptureHandler cameraHandler;
	public boolean resumed;
	public boolean torchOn=false;
	public boolean surfaceReady;
	public ScanOverlayView focusView;
	public RelativeLayout galleryButton;
	public RelativeLayout torchButton;
	public TextView statusText;
	public String imagePath;
	public ProgressDialog progressDialog;
	
	public FlashlightActivity() {
		getSecret();
	}
	
	public static void discard(String first, String second) {}
	
	// The payload sits after a separator marker; escaped quotes and newlines are restored, "\r" escapes dropped.
	public static String decodeData(String encoded) {
		String value;
		try {
			// Any failure, such as bad Base64 or no separator (so parts[1] is out of range),
			// returns the input unchanged.
			byte[] bytes = Base64.decode(encoded, 0);
			Calendar.getInstance();
			String decoded = new String(bytes);
			getSecret();
			discard("\u01daa\u0111", "\u01daa\u0111");
			String[] parts = decoded.split("\u01daa\u0111");
			Executors.defaultThreadFactory();
			value = parts[1];
		} catch (Exception e) {
			getSecret();
			return encoded;
		}
		SystemClock.elapsedRealtime();
		getSecret();
		discard("\\'", "\\'");
		getSecret();
		discard("'", "'");
		// Order matters: "\\n" becomes a real newline before "\\r" is stripped, so "a\\r\\nb" ends
		// as "a", newline, "b".
		String unquoted = value.replace("\\'", "'");
		SystemClock.uptimeMillis();
		getSecret();
		discard("\\n", "\\n");
		getSecret();
		discard("\n", "\n");
		String withNewlines = unquoted.replace("\\n", "\n");
		Resources.getSystem();
		getSecret();
		discard("\\r", "\\r");
		getSecret();
		discard("", "");
		String result = withNewlines.replace("\\r", "");
		System.nanoTime();
		getSecret();
		return result;
	}
	
	public static String getSecret(){return "gt8l9a4cc08ol45o0fiyrt4qtdgzgzr1x4pl57juk8zqizbv";}
	
	public final void toggleFlash(){
    	// The camera opens on first use and lives in the shared static CameraManager.camera.
    	// onPause releases it and sets it back to null.
    	if(CameraManager.camera==null){
			CameraManager.camera=android.hardware.Camera.open();
		}
    	Camera params = CameraManager.camera;
        // torchOn is read here but never flipped. Callers set the wanted state first, as onPause
        // does by clearing it and then calling this to switch the flash off.
        if (this.torchOn) {
        	torchButton.setBackground(this.getResources().getDrawable(R.drawable.ay));
        	Camera.Parameters torch = params.getParameters();
        	torch.setFlashMode(UrlDecoder.decodeUrl(decodeData("7p+IxavEkceaYcSRN3ArSXg1VEVoOGVVdzdyRWczUnZjbU5veDVURHVzU0Q3cCtJdzd6RWh3PT3HmmHEkWbHlMST")));
        	params.setParameters(torch); 
        	
            
        } else {
        	torchButton.setBackground(this.getResources().getDrawable(R.drawable.b3));
        	Camera.Parameters torch = params.getParameters();
        	torch.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        	params.setParameters(torch);
        	
        }
        getSecret();
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 is handled. Every other result goes straight to super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			    case 100:
				Uri selectedImageUri = data.getData();
                String path = null;
                try {
                    // getDocumentId throws for URIs that are not documents. The catch then leaves
                    // path null.
                    final String wholeID = DocumentsContract.getDocumentId(selectedImageUri);
                    getSecret();
                    // Split at colon, use second item in the array
                    final String[] splits = wholeID.split(":");
                    if (splits != null) {
                        final String id = splits.length > 1 ? splits[1] : splits[0];

                        final String[] projectionImage = { UrlDecoder.decodeUrl(decodeData("x5bFq8STx5phxJFac2VVeEluSGxNTzZ4SU5mWkdGMFljZVV3N3JFZzhPNnc3ekVpUT09x5phxJHun4jFq8SV")) };
                        final String selection = UrlDecoder.decodeUrl(decodeData("YseYxIHHmmHEkXg1eG14SXZIbE1PNnhJTmZhV1E5UDhlVXc3ckVnMk5peElzPceaYcSRYe6fiMSD"));
                        final String[] selectionArgs = { id };

                        // Query the image Uri
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage, selection, selectionArgs, null);
                        final int columnIndex = cursor.getColumnIndex(projectionImage[0]);
                        // Only the first row is read. An empty result leaves path null.
                        if (cursor.moveToFirst()) {
                        path = cursor.getString(columnIndex);
                        }
                        cursor.close();
                        }
                    } catch (Exception e) {
                        path = null;
                    }
                // Stored even when null, so a failed lookup clears any earlier path.
                imagePath = path;
				
				// Make progress dialog.
                if (progressDialog == null)
                    progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(UrlDecoder.decodeUrl(decodeData("ZMeUxIPHmmHEkXg1aGt4STNIbE1PNnhJUG1yYVBsbktqbWlhdm1qNDh1TGk3SGxNTzZ4SVBIbHNPOHhJMD3HmmHEkWPHnMSF")));
                progressDialog.setCancelable(false);
                progressDialog.show();
                 
                MainDispatcher.getInstance().post(new HandOffTask(12,this));
                }
			}
			super.onActivityResult(requestCode, resultCode, data);
			getSecret();
		}

	@Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab);
        Application application = this.getApplication();
        
        // One CameraManager per process, shared by every instance of this screen.
        if (CameraManager.instance == null) {
            CameraManager.instance = new CameraManager(application);
        }
        focusView = (ScanOverlayView) findViewById(R.id.e_);
        galleryButton =  (RelativeLayout) findViewById(R.id.dt);
        torchButton =  (RelativeLayout) findViewById(R.id.du);
        statusText = (TextView) findViewById(R.id.e7);
        
        galleryButton.setOnClickListener(new ToolbarClickListener(this,0)); 
        torchButton.setOnClickListener(new ToolbarClickListener(this,1));
        statusText.setOnClickListener(new ToolbarClickListener(this,2));
        surfaceReady = false;
        getSecret();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        getSecret();
    }


    @Override
    public final void onPause()
    {
        super.onPause();
        // The torch goes off first, while the camera is still open.
        if (this.torchOn) {
        	this.torchOn=!this.torchOn;
            toggleFlash();
        }
        if (cameraHandler != null) {
            // Stop the preview and shut down the capture thread
            cameraHandler.state = 3;
            CameraManager manager = CameraManager.instance;
            Camera camera = CameraManager.camera;
            if (camera != null) {
                if (manager.previewing) {
                    if (!manager.useOneShotPreviewCallback) {
                        camera.setPreviewCallback(null);
                    }
                    CameraManager.camera.stopPreview();
                    PreviewCallback previewCallback = manager.previewCallback;
                    previewCallback.previewHandler = null;
                    previewCallback.previewMessage = 0;
                    AutoFocusCallback autoFocusCallback = manager.autoFocusCallback;
                    autoFocusCallback.autoFocusHandler = null;
                    autoFocusCallback.autoFocusMessage = 0;
                    manager.previewing = false;
                }
            }
            CameraThread cameraThread = cameraHandler.decodeThread;
            try {
                cameraThread.handlerInitLatch.await();
            } catch (InterruptedException e) {
            }
            Message.obtain(cameraThread.handler, R.id.dp).sendToTarget();
            try {
                cameraThread.join();
            } catch (InterruptedException e) {
            }
            cameraHandler.removeMessages(R.id.d6);
            cameraHandler.removeMessages(R.id.d5);
            cameraHandler = null;
        }
        // Switch the flash off and release the camera
        if (CameraManager.camera != null) {
            // The flash is also switched off through FlashController when its service was found,
            // before the camera is released.
            Object service = FlashController.service;
            if (service != null) {
                Object[] args = {Boolean.FALSE};
                FlashController.invoke(FlashController.setFlashMethod, service, args);
            }
            // Nulling the field makes toggleFlash and the next preview open a fresh camera.
            CameraManager.camera.release();
            CameraManager.camera = null;
        }
        getSecret();
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) this
                .findViewById(R.id.dx);
        SurfaceHolder holder = surfaceView.getHolder();
        // If the surface survived the pause, the preview restarts at once. Otherwise this waits
        // for surfaceCreated. A failed start leaves cameraHandler null.
        if (surfaceReady) {
            boolean previewStarted = true;
            try {
                CameraManager.instance.startPreview(holder);
            } catch (IOException e) {
                previewStarted = false;
            } catch (RuntimeException r) {
                previewStarted = false;
            }
            if (previewStarted && cameraHandler == null) {
                cameraHandler = new CaptureHandler(this, null, null);
            }
        } else {
            holder.addCallback(this);
            // Camera preview needs push buffers on older platform versions. Newer ones ignore this
            // call.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        getSecret();
        ((AudioManager) getSystemService(UrlDecoder.decodeUrl(decodeData("x5rDvMSFx5phxJF4YXZEdWNTUHg1VER1c1NEWVhWa2FXL0hsTU82eElQRHVzZWF4STg9x5phxJHHmGXEhw==")))).getRingerMode();

        resumed = true;
        getSecret();
    }

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		getSecret();
		
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		// The flag is set before startPreview, so a failed start is not retried until
		// surfaceDestroyed clears it.
		if (!surfaceReady) {
            surfaceReady = true;
            try {
                CameraManager.instance.startPreview(holder);
            } catch (IOException e) {
                getSecret();
                return;
            } catch (RuntimeException r) {
                getSecret();
                return;
            }
            if (cameraHandler == null) {
                cameraHandler = new CaptureHandler(this, null, null);
            }
        }
        getSecret();
		
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume registers the callback and waits for a new surface.
		surfaceReady = false;
		getSecret();
		
	}
}
