package app.analytics;

import app.util.XorStrings;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ProviderFinder {
   public static final Logger LOGGER = Logger.getLogger(CodedOutput.class.getName());
   public static final String DEFAULT_PROVIDER_CLASS = XorStrings.decodeXor("", "");

   public static ExtensionRegistryHolder find(Class type) {
      ClassLoader classLoader = ProviderFinder.class.getClassLoader();
      String className;
      if (type.equals(ExtensionRegistryHolder.class)) {
         className = DEFAULT_PROVIDER_CLASS;
      } else {
         if (!type.getPackage().equals(ProviderFinder.class.getPackage())) {
            throw new IllegalArgumentException(type.getName());
         }

         Object[] formatArgs = new Object[]{type.getPackage().getName(), type.getSimpleName()};
         className = String.format(XorStrings.decodeXor("", ""), formatArgs);
      }

      try {
         Class<?> providerClass = Class.forName(className, true, classLoader);
         ProviderFinder provider;
         try {
            provider = (ProviderFinder)providerClass.getConstructor().newInstance();
         } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
         } catch (InstantiationException e) {
            throw new IllegalStateException(e);
         } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
         } catch (InvocationTargetException e) {
            throw new IllegalStateException(e);
         }

         return (ExtensionRegistryHolder)type.cast(provider.provide());
      } catch (ClassNotFoundException e) {
         // No generated provider class: fall back to providers registered with ServiceLoader
         Iterator iterator = ServiceLoader.load(ProviderFinder.class, classLoader).iterator();
         ArrayList providers = new ArrayList();

         while(iterator.hasNext()) {
            try {
               providers.add((ExtensionRegistryHolder)type.cast(((ProviderFinder)iterator.next()).provide()));
            } catch (ServiceConfigurationError error) {
               Level level = Level.SEVERE;
               String simpleName = type.getSimpleName();
               String message = XorStrings.decodeXor("", "");
               LOGGER.logp(level, XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), message.concat(simpleName), error);
            }
         }

         if (providers.size() == 1) {
            return (ExtensionRegistryHolder)providers.get(0);
         }

         if (providers.size() == 0) {
            return null;
         }

         try {
            return (ExtensionRegistryHolder)type.getMethod(XorStrings.decodeXor("", ""), Collection.class).invoke(null, providers);
         } catch (NoSuchMethodException e1) {
            throw new IllegalStateException(e1);
         } catch (IllegalAccessException e1) {
            throw new IllegalStateException(e1);
         } catch (InvocationTargetException e1) {
            throw new IllegalStateException(e1);
         }
      }
   }

   public abstract ExtensionRegistryHolder provide();
}
