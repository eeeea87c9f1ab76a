package app.analytics;

import app.base.LoaderLocale;

import java.util.Collections;
import java.util.List;

public final class ConfigBuilder2 extends internal.EventRecordBuilder implements MessageSchema {
   public ConfigBuilder2() {
      super(EventRecord.getDefaultInstance());
   }

   public ConfigBuilder2(LoaderLocale unused) {
      this();
   }

   public int getCount() {
      return ((EventRecord)this.message).getCount();
   }

   public long getStartMillis() {
      return ((EventRecord)this.message).getStartMillis();
   }

   public long getEndMillis() {
      return ((EventRecord)this.message).getEndMillis();
   }

   public ConfigBuilder2 setDetails(EventProtoBuilder details) {
      this.ensureMutable();
      EventRecord.setDetails((EventRecord)this.message, (EventParam)details.build());
      return this;
   }

   public ConfigBuilder2 setCount(int count) {
      this.ensureMutable();
      EventRecord.setCount((EventRecord)this.message, count);
      return this;
   }

   public ConfigBuilder2 setName(String name) {
      this.ensureMutable();
      EventRecord.setName((EventRecord)this.message, name);
      return this;
   }

   public ConfigBuilder2 setItem(int index, EventParam item) {
      this.ensureMutable();
      EventRecord.setItem((EventRecord)this.message, index, item);
      return this;
   }

   public EventParam getItem(int index) {
      return ((EventRecord)this.message).getItem(index);
   }

   public String getNameValue() {
      return ((EventRecord)this.message).getName();
   }

   public List getItemsList() {
      return Collections.unmodifiableList(((EventRecord)this.message).getParamsList());
   }

   public ConfigBuilder2 addParam(EventProtoBuilder param) {
      this.ensureMutable();
      EventRecord.addParam((EventRecord)this.message, (EventParam)param.build());
      return this;
   }

   public List getParams() {
      return getItemsList();
   }

   public ConfigBuilder2 removeParam(int index) {
      this.ensureMutable();
      EventRecord.removeParam((EventRecord)this.message, index);
      return this;
   }

   public long getPreviousTimestamp() {
      return ((EventRecord)this.message).getPreviousTimestamp();
   }
}
