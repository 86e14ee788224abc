/*
 * Gives activities a handle on the calling service. onCreate binds SinchService, the binder
 * arrives in onServiceConnected(ComponentName, IBinder), where it is cast and stored, and then
 * subclasses are told through the no-argument hook. Until that hook runs, and after a disconnect,
 * getSinchServiceInterface returns null, so subclasses should use it only from the hook onward.
 */
package ir.allanex.telegram.ot_call;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;

/**
 * Binds SinchService and calls onServiceConnected once it can be used.
 */
public abstract class BaseActivity extends AppCompatActivity implements ServiceConnection {

    /**
     * Null before the first connection and again after the service is lost.
     */
    private SinchService.SinchServiceInterface mSinchServiceInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound from the application, so the client outlives each call activity.
        getApplicationContext().bindService(new Intent(this, SinchService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast holds because SinchService.onBind hands out its SinchServiceInterface binder.
        mSinchServiceInterface = (SinchService.SinchServiceInterface) iBinder;
        onServiceConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        mSinchServiceInterface = null;
    }

    /**
     * Empty by default. An override runs after the binder is stored, so getSinchServiceInterface
     * is non-null inside it.
     */
    protected void onServiceConnected() {
    }

    protected SinchService.SinchServiceInterface getSinchServiceInterface() {
        return mSinchServiceInterface;
    }
}
