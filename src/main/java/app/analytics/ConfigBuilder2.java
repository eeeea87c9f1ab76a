package app.analytics;

import java.util.Collections;
import java.util.List;

public final class ConfigBuilder2 extends GeneratedMessage implements MessageSchema {
   public ConfigBuilder2() {
      super(EventRecord.getDefaultInstance());
   }

   public ConfigBuilder2(FunctionCallEvaluator evaluator) {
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
      this.copyOnWrite();
      EventRecord.setDetails((EventRecord)this.message, (EventParam)details.build());
      return this;
   }

   public ConfigBuilder2 setCount(int count) {
      this.copyOnWrite();
      EventRecord.setCount((EventRecord)this.message, count);
      return this;
   }

   public ConfigBuilder2 setName(String name) {
      this.copyOnWrite();
      EventRecord.setName((EventRecord)this.message, name);
      return this;
   }

   public ConfigBuilder2 setItem(int index, EventParam item) {
      this.copyOnWrite();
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
      return Collections.unmodifiableList(((EventRecord)this.message).getItemsList());
   }
}
