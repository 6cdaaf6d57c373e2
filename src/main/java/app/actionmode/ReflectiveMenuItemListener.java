/*
 * Lets a menu item click call a reflected method on a target object, passing the item as the only
 * argument; PARAM_TYPES gives that one-parameter signature.
 */
package app.actionmode;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class ReflectiveMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public static final Class[] PARAM_TYPES = {MenuItem.class};
    public Object target;
    public Method method;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean z;
        try {
            Method method = this.method;
            Object obj = this.target;
            // A method returning primitive boolean decides the result; any other return type,
            // Boolean included, counts as handled and yields true.
            if (method.getReturnType() == Boolean.TYPE) {
                z = false;
            } else {
                z = true;
            }
            boolean z2 = false;
            if (z) {
                this.method.invoke(obj, new Object[]{menuItem});
                z2 = true;
            } else {
                z2 = ((Boolean) this.method.invoke(obj, new Object[]{menuItem})).booleanValue();
            }
            return z2;
        } catch (Exception e) {
            // Reflection failures, including exceptions thrown by the invoked method, surface as
            // an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
