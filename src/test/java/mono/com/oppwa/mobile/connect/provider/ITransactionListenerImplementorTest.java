/*
 * Checks the ITransactionListenerImplementor bridge. Constructing one registers its native method
 * table with Runtime under the managed type name and records an activation in TypeManager. Peer
 * objects are held in refList until monodroidClearReferences empties it. The native methods found
 * by reflection must match the registered "name:signature" entries one for one.
 */
package mono.com.oppwa.mobile.connect.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.oppwa.mobile.connect.provider.ITransactionListener;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mono.android.Runtime;
import mono.android.TypeManager;

public class ITransactionListenerImplementorTest {
    private static final String MANAGED_TYPE = "Com.Oppwa.Mobile.Connect.Provider.ITransactionListenerImplementor, AndroidOppwaMobile";

    /**
     * Every parameter is written as an object type, followed by a void return. For example, one
     * String parameter gives "(Ljava/lang/String;)V".
     */
    private static String jniSignature(Method method) {
        StringBuilder signature = new StringBuilder("(");
        for (Class<?> type : method.getParameterTypes()) {
            signature.append('L').append(type.getName().replace('.', '/')).append(';');
        }
        return signature.append(")V").toString();
    }

    @Test
    public void registersActivatesAndKeepsReferences() throws Exception {
        ITransactionListenerImplementor listener = new ITransactionListenerImplementor();
        assertTrue(listener instanceof ITransactionListener);

        // The registration is looked up by the managed type string and must point back at this
        // class and its __md_methods table.
        Runtime.Registration registration = Runtime.registered.get(MANAGED_TYPE);
        assertSame(ITransactionListenerImplementor.class, registration.javaClass);
        assertEquals(ITransactionListenerImplementor.__md_methods, registration.methods);

        Map<String, String> natives = new HashMap<>();
        for (Method method : ITransactionListenerImplementor.class.getDeclaredMethods()) {
            if (Modifier.isNative(method.getModifiers())) natives.put(method.getName(), jniSignature(method));
        }
        String[] entries = registration.methods.split("\n");
        // There are eight native methods, and an equal entry count means the table has no missing
        // or extra lines. Each entry is "name:signature" and must match the signature built for
        // the native method of that name.
        assertEquals(8, natives.size());
        assertEquals(natives.size(), entries.length);
        for (String entry : entries) {
            String[] parts = entry.split(":");
            assertEquals(entry, natives.get(parts[0]), parts[1]);
        }

        // The newest activation must be the listener constructed above, under the same managed
        // type.
        TypeManager.Activation activation = TypeManager.activated.get(TypeManager.activated.size() - 1);
        assertSame(listener, activation.instance);
        assertEquals(MANAGED_TYPE, activation.managedType);

        Field refList = ITransactionListenerImplementor.class.getDeclaredField("refList");
        refList.setAccessible(true);
        Object peer = new Object();
        // Adding the same peer twice keeps two entries, and clearing leaves an empty list.
        listener.monodroidAddReference(peer);
        listener.monodroidAddReference(peer);
        assertEquals(2, ((List<?>) refList.get(listener)).size());
        listener.monodroidClearReferences();
        assertEquals(new ArrayList<>(), refList.get(listener));
    }
}
