/*
 * Base for screens that use the call service. onCreate binds CallService with BIND_AUTO_CREATE;
 * the connection stores the returned binder as the service interface and then runs the
 * onServiceConnected hook; onDestroy unbinds. Subclasses start their call work in that hook,
 * because getSinchServiceInterface returns null before it runs and after the service disconnects.
 */
package com.dratelin.bloodbank.videocall;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity that binds CallService and calls onServiceConnected() once the service interface is
 * available.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private CallService.SinchServiceInterface sinchServiceInterface;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires CallService's binder to be a SinchServiceInterface.
            sinchServiceInterface = (CallService.SinchServiceInterface) service;
            // The field is set first, so the hook can already use getSinchServiceInterface.
            BaseActivity.this.onServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            sinchServiceInterface = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindService(new Intent(this, CallService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService call in onCreate, so each bind is released when the activity
        // is destroyed.
        unbindService(serviceConnection);
        super.onDestroy();
    }

    /**
     * Empty by default; subclasses override it to start using the service.
     */
    protected void onServiceConnected() {
    }

    protected CallService.SinchServiceInterface getSinchServiceInterface() {
        return sinchServiceInterface;
    }
}
