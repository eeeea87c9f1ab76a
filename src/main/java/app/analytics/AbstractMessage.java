/*
 * Base for the message classes: it serializes a message into a byte array sized exactly to its
 * encoding, returned bare or wrapped as a byte string, and it appends iterables to repeated-field
 * lists, undoing the partial append when an element is null. Serialization needs the subclass to
 * be a MessageBase, whose getSerializedSize sets the buffer length and whose writeTo fills it.
 */
package app.analytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

import format.MessageFormatter;
import app.util.XorStrings;

public abstract class AbstractMessage<MessageType extends AbstractMessage<MessageType, BuilderType>, BuilderType extends MessageBuilder<MessageType, BuilderType>> implements MessageInfo {
	public int memoizedHash = 0;

	@Override
	public final ByteOutput toByteString() {
		try {
			// Keeps the IOException handler valid for the compiler
			if (false) {
				throw (IOException) null;
			}
			// The size is taken first so the buffer matches the encoding; checkNoSpaceLeft then
			// checks that writeTo used the whole buffer.
			int size = ((MessageBase) this).getSerializedSize();
			ByteOutput empty = ByteOutput.EMPTY;
			byte[] ba = new byte[size];
			Logger logger = CodedOutput.logger;
			CodedOutput output = new ByteArrayEncoder(ba, 0, size);
			((MessageBase)this).writeTo(output);
			output.checkNoSpaceLeft();
			return new ByteSliceBase(ba);
		} catch (IOException e) {
			// An IOException is rethrown unchecked together with the message's class name, so
			// callers need no throws clause.
			throw new RuntimeException(MessageFormatter.concat("", "", new StringBuilder(), this.getClass().getName(), "", ""), e);
		}
	}

	public final byte[] toByteArray() {
		try {
			// Keeps the IOException handler valid for the compiler
			if (false) {
				throw (IOException) null;
			}
			int size = ((MessageBase)this).getSerializedSize();
			byte[] ba = new byte[size];
			Logger logger = CodedOutput.logger;
			CodedOutput output = new ByteArrayEncoder(ba, 0, size);
			((MessageBase)this).writeTo(output);
			output.checkNoSpaceLeft();
			return ba;
		} catch (IOException e) {
			throw new RuntimeException(MessageFormatter.concat("", "", new StringBuilder(), this.getClass().getName(), "", ""), e);
		}
	}

	/**
	 * Adds all elements of the iterable to the list. On a null element, the
	 * elements added so far are removed again and a NullPointerException is thrown.
	 */
   public static void addAllTo(Iterable values, List target) {
      byte[] emptyBytes = ByteUtils.EMPTY_BYTES;
      // A null iterable fails at once, before the target is touched.
      Objects.requireNonNull(values);
      // ProtoList sources are read through their unmodifiable view; byte-string elements go to the
      // target's makeImmutable(ByteOutput) overload and every other element is cast to String, so
      // the target must also be a ProtoList.
      if(values instanceof ProtoList) {
         List source = ((ProtoList)values).asUnmodifiableList();
         ProtoList targetList = (ProtoList)target;
         int startSize = target.size();

			Iterator iterator = source.iterator();
			while(iterator.hasNext()) {
				Object element = iterator.next();
				if(element == null) {
					// Rollback example: the target had 3 elements and the values are [a, null]; a
					// makes the size 4, the null is reported at position 4 - 3 = 1, and the loop
					// removes index 3, leaving the original 3 elements before the exception.
					int index = targetList.size() - startSize;
					String message = XorStrings.decodeXor("", "") + index + XorStrings.decodeXor("", "");

					for(int i = targetList.size() - 1; i >= startSize; --i) {
						targetList.remove(i);
					}

					throw new NullPointerException(message);
				}

				if(element instanceof ByteOutput) {
					targetList.makeImmutable((ByteOutput)element);
				} else {
					targetList.add((String)element);
				}
			}
		} else {
         // Marker collections go in through a single addAll call, which skips the per-element null
         // check and the rollback.
         if(values instanceof Marker) {
            target.addAll((Collection)values);
            return;
         }

         // Pre-sizing an ArrayList avoids repeated growth when the source size is known.
         if(target instanceof ArrayList && values instanceof Collection) {
            ((ArrayList)target).ensureCapacity(((Collection)values).size() + target.size());
         }

         int startSize = target.size();
         Iterator iterator = values.iterator();

			while(iterator.hasNext()) {
				Object element = iterator.next();
				if(element == null) {
					int index = target.size() - startSize;
					String message = XorStrings.decodeXor("", "") + index + XorStrings.decodeXor("", "");

					for(int i = target.size() - 1; i >= startSize; --i) {
						target.remove(i);
					}

					throw new NullPointerException(message);
				}

				target.add(element);
			}
		}

	}

   public int getSerializedSize(Schema schema) {
      throw null;
   }
}
