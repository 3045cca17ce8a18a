/*
 * Base activity that registers itself with A and BroadCastNumber in onCreate and onResume. Each
 * instance takes a sequence number from a static counter that it shares with QFFragmentActivity,
 * and passes that number to BroadCastManager.i().remove when it is destroyed. It also offers
 * intent and toast helpers and a networkChange hook for subclasses.
 */
package com.weldano.lib.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.lib.func.broadcast.BroadCastNumber;
import com.weldano.lib.func.debug.G;
import com.weldano.lib.net.state.change.NetState;
import com.weldano.lib.net.state.change.NetStateChangeBroadcastReceiver;
import com.weldano.lib.net.state.change.OnNetworkChange;

/**
 * 继承本类就可以记录已启动的activity数量
 *
 */
public class QFActivity extends Activity implements OnNetworkChange{
    private static  G logger  =  new G(QFActivity.class);

    /**
     * Incremented in onCreate of both base classes and not decremented on destroy, so numbers keep
     * rising: a first activity gets 1, a second gets 2, and a new one opened after both close gets
     * 3.
     */
    public static int startActivityNumber  = 0;

    protected int thisNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        A.s(this);
        startActivityNumber++;
        thisNumber = startActivityNumber;
        BroadCastNumber.setNumber(thisNumber);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onResume() {
        // Registers again on return, so that A.a() and BroadCastNumber point back at this activity
        // and no longer at the one that was on top.
        A.s(this);
        BroadCastNumber.setNumber(thisNumber);
        super.onResume();
    }
    @Override
    protected void onDestroy() {

        if(BroadCastManager.isI()){
            BroadCastManager.i().remove(thisNumber);
        }
        super.onDestroy();
    }
    //启动新activity
    public void intent(Class c){
        Intent intent = new Intent();
        intent.setClass(this, c);
        startActivity(intent);
    }
    public void toast(String value){
        Toast.makeText(this, value, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the current state from NetStateChangeBroadcastReceiver and passes it to
     * networkChange(NetState), which is empty here and meant to be overridden.
     */
    public void networkChange() {
        networkChange(NetStateChangeBroadcastReceiver.getNetState());
    }
    @Override
    public void networkChange(NetState state) {

    }
}
