/*
 * Builds two matching arrays of card image resource ids by reading the static int fields of
 * CardResources through reflection. Fields starting with "big" or "small" are keyed by the rest of
 * their name, and only keys present in both groups are kept. Index i of the small array and index
 * i of the big array always describe the same card.
 */
package jung.strip.magicpaint;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

class CardDeck {

	private Integer[] smallIds;
	private Integer[] bigIds;

	CardDeck() {
		Map<String, Integer> bigCardMap = new TreeMap<String, Integer>();
		Map<String, Integer> smallCardMap = new TreeMap<String, Integer>();

		Field[] fields = CardResources.class.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			String name = field.getName();

			try {
				if (name.startsWith("big")) {
					String bigName = name.substring("big".length());
					bigCardMap.put(bigName, field.getInt(null));
				}
				if (name.startsWith("small")) {
					String smallName = name.substring("small".length());
					smallCardMap.put(smallName, field.getInt(null));
				}
			} catch (IllegalAccessException e) {
				// Ah, we don't care.
			}
		}

		Set<String> keys = bigCardMap.keySet();
		// keySet is a live view, so retainAll also removes unmatched entries from bigCardMap.
		// TreeMap keeps the keys sorted, so bigCat and smallCat pair under Cat at one index, and a
		// lone bigDog is dropped.
		keys.retainAll(smallCardMap.keySet());
		bigIds = new Integer[keys.size()];
		smallIds = new Integer[keys.size()];
		int i = 0;
		for (String s : keys) {
			bigIds[i] = bigCardMap.get(s);
			smallIds[i] = smallCardMap.get(s);
			i++;
		}

	}

	public Integer[] getSmallIds() {
		return smallIds;
	}

	/** Get the big IDs themselves. */
	public Integer[] getBigIds() {
		return bigIds;
	}

	/** Pick a random big ID. */
	public int pickRandomBigId() {
		Random r = new Random();
		// With no paired fields the array is empty, and nextInt(0) throws
		// IllegalArgumentException.
		return bigIds[r.nextInt(bigIds.length)];
	}

}
