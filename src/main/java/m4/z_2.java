/*
 * Forwards each request code and intent to b0_2's static i with the fixed arguments null, 4, null,
 * then returns true.
 */
package m4;

import android.content.Intent;

public final class z_2 implements d4.e_2.a_2 {
    public final b0_2 a;

    public z_2(b0_2 owner) {
        this.a = owner;
    }

    @Override
    public final boolean a(int requestCode, Intent intent) {
        b0_2 owner = this.a;
        g2.a0_2.g(owner, "this$0");
        b0_2.i(owner, requestCode, intent, null, 4, null);
        return true;
    }
}
