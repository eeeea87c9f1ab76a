package app.measurement;

public interface Supplier {
    Object get();
}
