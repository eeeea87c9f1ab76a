/*
 * Message type holding two repeated lists, a mode number, a presence bit field and two booleans,
 * with one default instance registered at class load. dynamicMethod is the single dispatch entry.
 * Request 1 answers byte 1, request 3 builds the schema descriptor from decoded field names and
 * the two element classes, 4 gives a new empty message, 5 a new builder and 6 the shared default.
 * Any other number gives null. The static setters replace one list element, first swapping out a
 * list that is not mutable.
 */
package app.analytics;

import java.util.List;

import app.util.XorStrings;

public final class ProtoMessage4 extends MessageBase implements MessageOrBuilderApi {
	private static final ProtoMessage4 DEFAULT_INSTANCE;
	private int bitField;
	private MutableList itemsB;
	private MutableList itemsA;
	private int mode;
	private boolean flagH;
	private boolean flagI;

	public ProtoMessage4() {
		// Both lists begin as the same shared ProtoArrayList.EMPTY, so writers must swap in their
		// own list before changing either one, as the setters do.
		this.itemsA = ProtoArrayList.EMPTY;
		this.itemsB = this.itemsA;
	}

	@Override
	public final Object dynamicMethod(int method, Object arg0, Object arg1) {
		// Switching on method - 1 makes case 0 handle request 1, case 2 request 3, and so on.
		switch(method - 1) {
         case 0:
            return Byte.valueOf((byte)1);
         case 1:
         default:
            return null;
         case 2:
            Object[] fieldInfo = new Object[]{XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), ExpiryPolicyPrimeX.class, XorStrings.decodeXor("", ""), ConfigMessage4.class, XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")};
            ProtoMessage4 defaultInstance = DEFAULT_INSTANCE;
            String info = XorStrings.decodeXor("", "");
            return new SchemaDescriptor(defaultInstance, info, fieldInfo);
         case 3:
            return new ProtoMessage4();
         case 4:
            return new DefaultBuilder2(null);
         case 5:
            return DEFAULT_INSTANCE;
		}
	}

	public static void setItemA(ProtoMessage4 message, int index, ExpiryPolicyPrimeX item) {
		MutableList items = message.itemsA;
		if(!items.isMutable()) {
			// Replaces the list with the one MessageBase.growArray returns, so the write below
			// goes to that list rather than the shared or frozen one.
			message.itemsA = MessageBase.growArray(items);
		}

		// set replaces an existing slot, so index must already be within the list's size.
		message.itemsA.set(index, item);
	}

	public static void setItemB(ProtoMessage4 message, int index, ConfigMessage4 item) {
		MutableList items = message.itemsB;
		if(!items.isMutable()) {
			message.itemsB = MessageBase.growArray(items);
		}

		message.itemsB.set(index, item);
	}

	public static ProtoMessage4 getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public final int getModeValue() {
		return this.mode;
	}

   public final boolean hasFlag() {
      // Presence is bit 0 of bitField.
      return (this.bitField & 1) != 0;
   }

	public final int getItemBCount() {
		return this.itemsB.size();
	}

   public final ExpiryPolicyPrimeX getItemA(int index) {
      return (ExpiryPolicyPrimeX)this.itemsA.get(index);
   }

   public final List getItemAList() {
      return this.itemsA;
   }

	public final List getItemBList() {
		return this.itemsB;
	}

	public final int getItemACount() {
		return this.itemsA.size();
	}

   public final ConfigMessage4 getItemB(int index) {
      return (ConfigMessage4)this.itemsB.get(index);
   }

	static {
		ProtoMessage4 instance = new ProtoMessage4();
		DEFAULT_INSTANCE = instance;
		MessageBase.registerDefaultInstance(ProtoMessage4.class, instance);
	}
}
