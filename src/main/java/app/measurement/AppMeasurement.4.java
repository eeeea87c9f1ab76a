package app.measurement;

import app.util.XorStrings;
import app.analytics.ConfigBuilder2;
import app.analytics.EventParam;
import app.analytics.EventRecord;
import app.compat.CompatHelper;
import app.service.remote.Checks;
import tasks.MemberRunnable;
import java.math.BigInteger;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AppMeasurement implements TaskManager
{

    // When both events carry the same value, the first event's count is added to the
    // second one and the first event is marked with a count of one.
    public final boolean mergeCounts(ConfigBuilder2 first, ConfigBuilder2 second)
    {
        Checks.checkArgument(XorStrings.decodeXor("", "").equals(first.getNameValue()));
        requireInitialized(serializer);
        EventParam firstParam = Store.findParam((EventRecord)first.build(), XorStrings.decodeXor("", ""));
        Object secondValue = null;
        String firstValue;
        if(firstParam == null)
            firstValue = null;
        else
            firstValue = firstParam.getStringValue();
        requireInitialized(serializer);
        EventParam secondParam = Store.findParam((EventRecord)second.build(), XorStrings.decodeXor("", ""));
        if(secondParam != null)
            secondValue = secondParam.getStringValue();
        if(secondValue != null && ((String) (secondValue)).equals(firstValue))
        {
            String name = first.getNameValue();
            Checks.checkArgument(XorStrings.decodeXor("", "").equals(name));
            requireInitialized(serializer);
            EventParam countParam = Store.findParam((EventRecord)first.build(), XorStrings.decodeXor("", ""));
            if(countParam != null && countParam.hasLongValue() && countParam.getLongValue() > 0L)
            {
                long count = countParam.getLongValue();
                requireInitialized(serializer);
                EventParam otherCount = Store.findParam((EventRecord)second.build(), XorStrings.decodeXor("", ""));
                if(otherCount != null && otherCount.getLongValue() > 0L)
                    count += otherCount.getLongValue();
                requireInitialized(serializer);
                Store.setParam(second, XorStrings.decodeXor("", ""), count);
                requireInitialized(serializer);
                Store.setParam(first, XorStrings.decodeXor("", ""), 1L);
            }
            return true;
        } else
        {
            return false;
        }
    }

    public final SqliteStore getSessionStore()
    {
        requireInitialized(database);
        return database;
    }

    public final Store getStore()
    {
        requireInitialized(serializer);
        return serializer;
    }

    public final ConnectivityReceiver getSession()
    {
        if(client == null)
            throw new IllegalStateException(XorStrings.decodeXor("", ""));
        else
            return client;
    }

    public final MeasurementUtils getUtils()
    {
        Checks.checkNotNull(appConfig);
        return appConfig.getUtils();
    }

    // Returns a random 128-bit identifier, or null when the permission is not granted
    public final String createRandomId(PermissionSet permissions)
    {
        if(permissions.allows(Permission.IDENTIFIER))
        {
            byte[] bytes = new byte[16];
            getUtils().getRandom().nextBytes(bytes);
            Locale locale = Locale.US;
            Object[] args = {new BigInteger(1, bytes)};
            return String.format(locale, XorStrings.decodeXor("", ""), args);
        }
        return null;
    }

    @Override
    public final AppLogger getLogger()
    {
        Checks.checkNotNull(appConfig);
        return appConfig.getLogger();
    }

    @Override
    public final TaskExecutor getExecutor()
    {
        Checks.checkNotNull(appConfig);
        return appConfig.getExecutor();
    }

    @Override
    public final CompatHelper getCompatHelper()
    {
        throw null;
    }

    public final void requireEnabled()
    {
        if(!debugEnabled)
            throw new IllegalStateException(XorStrings.decodeXor("", ""));
    }

    public boolean debugEnabled = false;
    public final Callable callback = new MemberRunnable(this, 7);
    public final MeasurementSystem appConfig;
    public SqliteStore database;
    public final Store serializer;
    public ConnectivityReceiver client;
    public final Map appMetadata;
    public List entries;
    public List batchList;
    public static volatile AppMeasurement instance;
}
