/*
 * Base for components tied to one AppMeasurement: it passes that service's appConfig to
 * ComponentBase and exposes the same service object under two field names.
 */
package app.measurement;

public class ServiceComponent extends ComponentBase
{
    public final AppMeasurement service;
    // Another name its callers use for service.
    public final AppMeasurement measurement;
    
    public ServiceComponent(final AppMeasurement service) {
        super(service.appConfig);
        this.service = service;
        this.measurement = service;
    }
}
