/*
 * FragmentActivity counterpart of QFActivity with the same lifecycle steps. It registers with A
 * and BroadCastNumber in onCreate and onResume, and draws its number from
 * QFActivity.startActivityNumber. On destroy it hands that number to BroadCastManager.i().remove.
 */
package com.weldano.lib.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.lib.func.broadcast.BroadCastNumber;
import com.weldano.lib.func.debug.G;
import com.weldano.lib.net.state.change.NetState;
import com.weldano.lib.net.state.change.NetStateChangeBroadcastReceiver;
import com.weldano.lib.net.state.change.OnNetworkChange;

public class QFFragmentActivity extends FragmentActivity implements OnNetworkChange {

    private static  G logger  =  new G(QFFragmentActivity.class);
    protected int thisNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so A.a() already returns this activity during the
        // framework's create work.
        A.s(this);
        // Uses QFActivity's counter, so numbers stay distinct across both base classes.
        QFActivity.startActivityNumber++;
        thisNumber = QFActivity.startActivityNumber;
        BroadCastNumber.setNumber(thisNumber);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onResume() {
        A.s(this);
        BroadCastNumber.setNumber(thisNumber);
        super.onResume();
    }
    @Override
    protected void onDestroy() {

        // remove is called only when BroadCastManager.isI() is true; otherwise destroy skips it.
        if(BroadCastManager.isI()){
            BroadCastManager.i().remove(thisNumber);
        }
        super.onDestroy();
    }
    public void intent(Class c){
        Intent intent = new Intent();
        intent.setClass(this, c);
        startActivity(intent);
    }
    public void toast(String value){
        Toast.makeText(this, value, Toast.LENGTH_SHORT).show();
    }
    public void networkChange() {
        networkChange(NetStateChangeBroadcastReceiver.getNetState());
    }
    @Override
    public void networkChange(NetState state) {

    }
}
