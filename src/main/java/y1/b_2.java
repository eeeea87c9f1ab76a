package y1;

import java.util.Map;

/** An event as an app's script sees it: name, time and parameters. */
public class b_2 {
    public final String a;
    public final long b;
    public final Map c;

    public b_2(String name, long timestamp, Map params) {
        this.a = name;
        this.b = timestamp;
        this.c = params;
    }
}
