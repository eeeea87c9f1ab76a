/*
 * Adapts an iterator of strings into one that yields StringValue objects. hasNext is passed
 * straight through and each element is wrapped as it is taken.
 */
package app.analytics;

import java.util.Iterator;

public final class WrappingIterator implements Iterator {
	public final Iterator sourceIterator;

	@Override 
	public final boolean hasNext() {
		return sourceIterator.hasNext();
	}

	@Override
	public final Object next() {
		// A source element that is not a String throws ClassCastException here.
		String currentElement = (String) sourceIterator.next();
		return new StringValue(currentElement);
	}

	public WrappingIterator(final Iterator sourceIterator) {
		this.sourceIterator = sourceIterator;
	}

}
