package y1;

import app.analytics.f8;

/** The message builder base under the name Store casts to (app.analytics.MessageBuilder, through a7). */
public abstract class w5 implements f8 {
}
