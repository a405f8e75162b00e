// Stand-in for flexible-adapter (eu.davidea): the one served version, 5.1.0, is Java 21 bytecode, which this JDK 17 build and JVM cannot load.
package eu.davidea.flexibleadapter;

import eu.davidea.flexibleadapter.items.IFlexible;

/** The adapter that shows the items; the code names it as a type only. */
public class FlexibleAdapter<T extends IFlexible> {
}
