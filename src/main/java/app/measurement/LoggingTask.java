/*
 * A delayed task whose only action when it fires is to log a warning through the upload client's
 * system logger.
 */
package app.measurement;

import app.util.XorStrings;


public final class LoggingTask extends DelayedTask {
    public final UploadClient service;

    public LoggingTask(UploadClient uploadClient, ServiceComponents serviceComponents) {
        super(serviceComponents);
        this.service = uploadClient;
    }

    @Override
    public final void execute() {
        LogEntryHelper logEntryHelper = this.service.system.getLogger().warnLogger;
        logEntryHelper.logMessage(XorStrings.decodeXor("", ""));
    }
}
