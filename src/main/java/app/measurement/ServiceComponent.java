package app.measurement;

public class ServiceComponent extends BaseComponent
{
    public final AppMeasurement service;
    
    public ServiceComponent(final AppMeasurement service) {
        super(service.appContext);
        this.service = service;
    }
}
