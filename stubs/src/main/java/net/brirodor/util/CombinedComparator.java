// Stand-in for the file manager's framework (net.brirodor.util): chains comparators.
package net.brirodor.util;

import java.util.Comparator;

public class CombinedComparator<T> implements Comparator<T>
{
	private final Comparator<? super T>[] mComparators;

	/** The first comparator that does not answer 0 decides. */
	@SafeVarargs
	public CombinedComparator(final Comparator<? super T>... aComparators)
	{
		mComparators = aComparators;
	}

	@Override
	public int compare(final T a, final T b)
	{
		for (final Comparator<? super T> c : mComparators)
		{
			final int result = c.compare(a, b);
			if (result != 0)
			{
				return result;
			}
		}
		return 0;
	}
}
