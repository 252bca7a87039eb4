// Stand-in for the image loader (shrunk name d_2): a() gives the one loader of the process, and
// a(e_2) sets it up with a configuration, which it keeps.
package com.b.a.b;

public class d_2 {
    private static d_2 instance;

    private e_2 configuration;

    private d_2() {
    }

    public static synchronized d_2 a() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    public synchronized void a(e_2 configuration) {
        this.configuration = configuration;
    }
}
