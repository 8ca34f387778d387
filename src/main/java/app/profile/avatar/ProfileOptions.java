/*
 * Holds fixed choice lists for editing and filtering profiles: hobby words, interest words, and
 * filterOptions. filterOptions pairs each filter label with its list of option strings. The
 * numeric option lists are built once, as decimal strings, in the static initializer.
 */
package app.profile.avatar;

import app.dating.options.DatingOptions;
import app.ui.links.CoroutineUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public final class ProfileOptions {
    public static final List<Pair<String, List<String>>> filterOptions;
    public static final List<String> hobbies = CoroutineUtils.listOf("Draw", "Swim", "Sing", "Home", "Travel", "Climbing", "Eat", "TV");
    public static final List<String> interests = CoroutineUtils.listOf("Love", "Sexy", "Travel", "Dinner", "Dating", "Movie", "Drink", "Friend");

    static {
        // There are 113 entries made from i + 17, giving the ages "17" through "129".
        List age = new ArrayList<>(113);
        for (int i = 0; i < 113; ++i) {
            age.add(String.valueOf(i + 17));
        }

        // IntRange includes both ends. So 30..200 gives 171 weight strings, and the 100..250 range
        // below gives 151 height strings.
        Iterable<Integer> weightRange = new IntRange(30, 200);

        // This size only sets the ArrayList's starting capacity; the loop decides what goes in.
        int itemsCount = CoroutineUtils.collectionSizeOrDefault(weightRange, 10);
        Collection<String> weightOptions = new ArrayList<>(itemsCount);

        Iterator<Integer> weightIterator = weightRange.iterator();
        while (weightIterator.hasNext()) {
            // The cast holds because an IntRange iterator is an IntIterator, and nextInt reads
            // each value as a primitive int.
            int weight = ((IntIterator) weightIterator).nextInt();
            weightOptions.add(String.valueOf(weight));
        }

        Iterable<Integer> heightRange = new IntRange(100, 250);
        itemsCount = CoroutineUtils.collectionSizeOrDefault(heightRange, 10);

        Collection<String> heightOptions = new ArrayList<>(itemsCount);

        Iterator<Integer> heightIterator = heightRange.iterator();
        while (heightIterator.hasNext()) {
            int heightInt = ((IntIterator) heightIterator).nextInt();
            heightOptions.add(String.valueOf(heightInt));
        }

        DatingOptions datingOptions = DatingOptions.INSTANCE;
        // The pairs keep this order: Age, Weight, Height, Region, Education, Occupation. Education
        // reuses DatingOptions.educationLevels instead of a list of its own.
        filterOptions = (List) CoroutineUtils.listOf(new Pair<>("Age", age), new Pair<>("Weight", weightOptions), new Pair<>("Height", heightOptions), new Pair<>("Region", CoroutineUtils.listOf("Mumbai", "Delhi", "Bengaluru", "Kolkata", "Chennai", "Ahmedabad", "Hyderabad", "Pune", "Surat", "Kanpur", "Jaipur", "Lucknow", "Other")), new Pair<>("Education", DatingOptions.educationLevels), new Pair<>("Occupation", CoroutineUtils.listOf("Doctor", "Manager", "Teacher", "Professor", "Automobile work", "Repairs and service", "Garment", "Hair dressing", "Packing and services", "Worker", "Small scale industry", "Engineer", "Accountant")));
    }
}
