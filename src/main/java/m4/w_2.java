/*
 * Handles an activity result. When the result's a equals -1 (Activity.RESULT_OK), it passes the
 * Login request code and the result's a and b to i on host's a(); any other value finishes
 * activity b.
 */
package m4;

public final class w_2 extends y9.h_2 implements x9.l_2 {
    public final x_2 a;
    public final androidx.fragment.app.o_2 b;

    public w_2(x_2 host, androidx.fragment.app.o_2 activity) {
        super(1);
        this.a = host;
        this.b = activity;
    }

    @Override
    public Object invoke(Object arg) {
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) arg;
        g2.a0_2.g(result, "result");
        if (result.a == -1) {
            this.a.a().i(d4.e_2.c_2.Login.toRequestCode(), result.a, result.b);
        } else {
            this.b.finish();
        }
        return m9.m_2.a;
    }
}
