/*
 * Callable that calls ensureReady, passes the uploader's storage to
 * BackgroundUploader.requireInitialized, and returns storage.queryByFilters for the three strings
 * given at construction, querying again on every call().
 */
package app.measurement;

import java.util.concurrent.Callable;

public final class ServiceQueryTaskB implements Callable {
    public final AppServiceStub stub;
    public final String first;
    public final String second;
    public final String third;

    public ServiceQueryTaskB(AppServiceStub stub, String first, String second, String third) {
        this.stub = stub;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object call() {
        this.stub.uploader.ensureReady();
        Storage storage = this.stub.uploader.storage;
        BackgroundUploader.requireInitialized(storage);
        return storage.queryByFilters(this.first, this.second, this.third);
    }
}
