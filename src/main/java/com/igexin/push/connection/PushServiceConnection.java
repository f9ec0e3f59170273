/*
 * Handles the bind and unbind callbacks for one service registered under key with the owning
 * PushServiceManager. Both callbacks do nothing unless the owner's state is active. On connect,
 * the binder is wrapped as the service interface, the binding is stored in owner.bindings and the
 * listener decides whether it stays. On disconnect, the binding is dropped and every key that
 * shares its tag is cleared from pendingKeys.
 */
package com.igexin.push.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.igexin.push.core.CoreConfig;
import com.igexin.push.core.CoreManager;
import com.igexin.push.core.PushState;
import com.igexin.push.protocol.message.TimestampMessage;

import java.util.List;

class PushServiceConnection implements ServiceConnection
{
    final PushServiceManager owner;
    final ServiceBinding binding;
    final String key;

    PushServiceConnection(PushServiceManager manager, ServiceBinding serviceBinding, String serviceKey)
    {
        owner = manager;
        binding = serviceBinding;
        key = serviceKey;
    }

    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        if (owner.state != PushState.active)
        {
            return;
        }
        try
        {
            binding.setService(com.igexin.sdk.aidl.ServiceStub.asInterface(ibinder));
            // The binding is registered before the listener runs, so the listener can find it; a
            // listener result of -1, or any exception, undoes the registration.
            owner.bindings.put(key, binding);
            if (binding.getListener().onASNLConnected(binding.getAppId(), binding.getAppKey(), key, 0L) == -1)
            {
                owner.bindings.remove(key);
            } else
            if (CoreConfig.asnlNetworkEnabled)
            {
                binding.getListener().onASNLNetworkConnected();
                return;
            }
        }
        catch (Exception exception)
        {
            owner.bindings.remove(key);
        }
    }

    public void onServiceDisconnected(ComponentName componentname)
    {
        if (owner.state != PushState.active)
        {
            return;
        }
        // Read before removal so the tag is still known; a key that was never registered, or was
        // already dropped after a failed connect, has nothing to clean up.
        ServiceBinding removed = (ServiceBinding)owner.bindings.get(key);
        owner.bindings.remove(key);
        if (removed == null)
        {
            return;
        }
        List list = PushServiceManager.getKeysByTag(owner, removed.getTag());
        if (list.size() != 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                String taggedKey = (String)list.get(i);
                if (taggedKey.startsWith("S-"))
                {
                    TimestampMessage message = new TimestampMessage();
                    // The text after the prefix must parse as a long, or a NumberFormatException
                    // leaves this callback; e.g. S-007 gives 7 and is stored again as S-7.
                    message.timestamp = Long.valueOf(Long.parseLong(taggedKey.substring(2)));
                    CoreManager.getInstance().getSessionManager().put((new StringBuilder("S-")).append(String.valueOf(message.timestamp)).toString(), message, true);
                }
                // Each tagged key is removed from pendingKeys whether or not it has the S- prefix.
                owner.pendingKeys.remove(taggedKey);
            }

        }
    }
}
