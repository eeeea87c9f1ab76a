/*
 * A List that can also be copied mutably, frozen, viewed read-only and have elements removed by
 * index.
 */
package app.analytics;

import java.util.List;

public interface ProtoList extends List {

    List asUnmodifiableList();

    ProtoList mutableCopy();

    void makeImmutable(ByteOutput output);

    Object removeAt(int index);

}
