// Stand-in for androidx core's internal notification helpers on people lists (no public form):
// combining two lists and turning Person objects into their legacy URI strings.
package c.h.d;

import androidx.core.app.Person;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class f_2 {

    // Both lists combined in order, each string once; a null list counts as empty.
    public static List<String> a(List<String> first, List<String> second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        LinkedHashSet<String> combined = new LinkedHashSet<>(first);
        combined.addAll(second);
        return new ArrayList<>(combined);
    }

    // Each person's URI, else "name:" plus the name; a person with neither is left out.
    public static List<String> b(List<Person> persons) {
        if (persons == null) {
            return null;
        }
        List<String> uris = new ArrayList<>(persons.size());
        for (Person person : persons) {
            if (person.getUri() != null) {
                uris.add(person.getUri());
            } else if (person.getName() != null) {
                uris.add("name:" + person.getName());
            }
        }
        return uris;
    }
}
