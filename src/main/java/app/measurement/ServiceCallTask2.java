/*
 * Callable that runs one of two storage lookups with three strings on the stub's uploader. Both
 * branches call ensureReady first and pass the database to AppMeasurement.requireInitialized
 * before querying. Type 0 returns the result of queryValues, and any other type returns the result
 * of queryKeys. Nothing is cached between calls, so each call() queries again.
 */
package app.measurement;

import java.util.concurrent.Callable;

public final class ServiceCallTask2 implements Callable {
    public final int type;
    public final AppServiceStub stub;
    public final String first;
    public final String second;
    public final String third;

    public ServiceCallTask2(AppServiceStub stub, String first, String second, String third, int type) {
        this.type = type;
        this.stub = stub;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0: {
                this.stub.uploader.ensureReady();
                SqliteStore storage = this.stub.uploader.database;
                AppMeasurement.requireInitialized(storage);
                return storage.queryValues(this.first, this.second, this.third);
            }
            default: {
                this.stub.uploader.ensureReady();
                SqliteStore storage = this.stub.uploader.database;
                AppMeasurement.requireInitialized(storage);
                return storage.queryKeys(this.first, this.second, this.third);
            }
        }
    }
}
