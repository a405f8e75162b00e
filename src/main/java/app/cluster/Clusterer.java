/*
 * Groups 2D points, each carrying an item, by greedy threshold clustering, either flat at one
 * threshold or as a tree built over a list of thresholds. Points are added as PointItem leaves
 * into the shared clusters list, and clusterAt and clusterAtThresholds replace that list.
 * clusterHierarchically clusters at the largest threshold and hands each resulting Cluster to a
 * pooled thread, which re-clusters its members at the next threshold. pendingTasks counts those
 * background jobs, and lock wakes the caller once the count reaches zero, after which centroids
 * are recomputed bottom-up.
 */
package app.cluster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Clusterer<A> {
    private ExecutorService executor = Executors.newCachedThreadPool();
    public List<WeightedPoint> clusters = new ArrayList();
    private final Object lock = new Object();
    /**
     * Incremented before each task is submitted and decremented when it ends; a task schedules its
     * children before decrementing, so the count cannot reach zero while work remains.
     */
    private final AtomicInteger pendingTasks = new AtomicInteger(0);

    public class Cluster extends WeightedPoint {
        public List<WeightedPoint> members = new LinkedList();

        /**
         * Weight starts at 0 because clusterByThreshold adds each member's weight, so a cluster of
         * two plain points ends at 2.
         */
        public Cluster() {
            super();
            this.weight = 0;
        }

        /**
         * Overwrites position with the plain mean of member positions, ignoring weights; members
         * at (0,0) and (2,4) give (1,2).
         */
        public Point2D computeCentroid() {
            this.position.set(0.0d, 0.0d);
            for (int i = 0; i < this.members.size(); i++) {
                WeightedPoint weightedPoint = this.members.get(i);
                this.position.add(weightedPoint.position);
            }
            this.position.divide(this.members.size());
            return this.position;
        }
    }

    public static class Point2D {
        public double x;
        public double y;

        public Point2D(double x, double y) {
            this.x = x;
            this.y = y;
        }

        void add(Point2D point2D) {
            this.x += point2D.x;
            this.y += point2D.y;
        }

        double distance(Point2D point2D) {
            // Manhattan distance, used by isWithin only as a cheap prefilter.
            return Math.abs(this.x - point2D.x) + Math.abs(this.y - point2D.y);
        }

        void divide(double divisor) {
            this.x /= divisor;
            this.y /= divisor;
        }

        // Cheap Manhattan check first, then the exact Euclidean radius test
        boolean isWithin(Point2D point2D, double radius) {
            // Manhattan distance is at most √2 times Euclidean, so the 2·radius prefilter never
            // rejects a point inside the radius. Example: an offset of (3,4) with radius = 5
            // gives Manhattan 7 ≤ 10 and squared 25 ≤ 25.
            return distance(point2D) <= 2.0d * radius && squaredDistance(point2D) <= radius * radius;
        }

        public void set(double x, double y) {
            this.x = x;
            this.y = y;
        }

        double squaredDistance(Point2D point2D) {
            return Math.pow(this.x - point2D.x, 2.0d) + Math.pow(this.y - point2D.y, 2.0d);
        }
    }

    public class PointItem extends WeightedPoint {
        public final A item;

        public PointItem(A item, double x, double y) {
            super();
            this.item = item;
            this.position.set(x, y);
        }
    }

    public class WeightedPoint {
        public final Point2D position = new Point2D(0.0d, 0.0d);
        /**
         * Every leaf counts as 1, and a cluster's weight is the sum over its members.
         */
        public int weight = 1;

        public WeightedPoint() {
        }
    }

    // Clusters the list at the given threshold, then re-clusters each cluster's members
    // at the next threshold in the background
    private List<WeightedPoint> refine(final List<WeightedPoint> points, final List<Double> thresholds, final int level) {
        // Recursion ends once every threshold has been applied, returning the list unchanged.
        if (level == thresholds.size()) {
            return points;
        }
        List<WeightedPoint> levelByThreshold = clusterByThreshold(points, thresholds.get(level).doubleValue());
        for (int i = 0; i < levelByThreshold.size(); i++) {
            if (Cluster.class.isInstance(levelByThreshold.get(i))) {
                final Cluster cluster = (Cluster) levelByThreshold.get(i);
                // Counted before execute, so the waiting caller can never see zero before this
                // task has started.
                this.pendingTasks.incrementAndGet();
                this.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // This nested refine schedules the next level for any sub-clusters before
                        // this task decrements the counter.
                        cluster.members = Clusterer.this.refine(cluster.members, thresholds, level + 1);
                        // Uses sub-cluster positions that deeper tasks may still change, which is
                        // why clusterHierarchically recomputes every centroid at the end.
                        cluster.computeCentroid();
                        Clusterer.this.pendingTasks.decrementAndGet();
                        // notify is called while holding the lock, so the waiter in
                        // clusterHierarchically wakes and rechecks the counter.
                        synchronized (Clusterer.this.lock) {
                            Clusterer.this.lock.notify();
                        }
                    }
                });
            }
        }
        return levelByThreshold;
    }

    public PointItem addItem(double x, double y, A item) {
        PointItem pointItem = new PointItem(item, x, y);
        this.clusters.add(pointItem);
        return pointItem;
    }

    /**
     * Takes the first remaining point as seed and pulls in every point within threshold of the
     * seed, not of the growing centroid. The input list is copied and never changed.
     */
    public List<WeightedPoint> clusterByThreshold(List<WeightedPoint> list, double threshold) {
        ArrayList result = new ArrayList();
        ArrayList remaining = new ArrayList(list);
        while (!remaining.isEmpty()) {
            Cluster cluster = null;
            // Example: with (0,0), (1,0), (5,0) at threshold 2, seed (0,0) takes (1,0) into a
            // cluster of weight 2 centred at (0.5,0), then (5,0) finds no neighbour and stays a
            // plain point.
            WeightedPoint seed = (WeightedPoint) remaining.remove(0);
            int i = 0;
            while (i < remaining.size()) {
                if (seed.position.isWithin(((WeightedPoint) remaining.get(i)).position, threshold)) {
                    // The Cluster is created only when the first neighbour is found, so a seed
                    // with no neighbours is returned as itself.
                    Cluster current = cluster == null ? new Cluster() : cluster;
                    // i is not advanced after removal because the next element shifts into index
                    // i.
                    WeightedPoint neighbour = (WeightedPoint) remaining.remove(i);
                    current.weight += neighbour.weight;
                    current.members.add(neighbour);
                    cluster = current;
                } else {
                    i++;
                }
            }
            if (cluster != null) {
                cluster.weight += seed.weight;
                // The seed joins as the last member, after all its neighbours.
                cluster.members.add(seed);
                cluster.computeCentroid();
                result.add(cluster);
            } else {
                result.add(seed);
            }
        }
        return result;
    }

    public void clusterAt(double threshold) {
        // Replaces the whole list, so each further call clusters the previous result, adding one
        // level of nesting.
        this.clusters = clusterByThreshold(this.clusters, threshold);
    }

    public void clusterAtThresholds(List<Double> list) {
        // Sorts the caller's list in place, smallest first, so each pass merges at a larger
        // threshold than the one before.
        Collections.sort(list);
        Iterator<Double> it = list.iterator();
        while (it.hasNext()) {
            clusterAt(it.next().doubleValue());
        }
    }

    // Applies thresholds from largest to smallest and blocks until all background refinements finish
    public synchronized void clusterHierarchically(List<Double> list) {
        // Sorts the caller's list in place, largest first, so each deeper level of the tree uses a
        // smaller threshold.
        Collections.sort(list);
        Collections.reverse(list);
        this.clusters = refine(this.clusters, list, 0);
        try {
            synchronized (this.lock) {
                // The count is rechecked after every wakeup, since each finished task sends its
                // own notify.
                while (this.pendingTasks.get() != 0) {
                    this.lock.wait();
                }
            }
        } catch (InterruptedException e) {
            // On interrupt the wait stops and the final centroid pass is skipped.
            throw new RuntimeException(e);
        }
        recomputeCentroids(this.clusters);
    }

    // Recomputes centroids bottom-up once every background refinement has finished
    private void recomputeCentroids(List<WeightedPoint> list) {
        // Post-order: members' centroids are fixed before their parent's mean is taken.
        for (int i = 0; i < list.size(); i++) {
            if (Cluster.class.isInstance(list.get(i))) {
                Cluster cluster = (Cluster) list.get(i);
                recomputeCentroids(cluster.members);
                cluster.computeCentroid();
            }
        }
    }

    /**
     * Removes one level of nesting: each Cluster is replaced by its members in order, and plain
     * points are kept.
     */
    public List<WeightedPoint> flatten(List<WeightedPoint> list) {
        ArrayList result = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            if (Cluster.class.isInstance(list.get(i))) {
                result.addAll(((Cluster) list.get(i)).members);
            } else {
                result.add(list.get(i));
            }
        }
        return result;
    }

    /**
     * With levels of 0, the same list object is returned.
     */
    public List<WeightedPoint> flattenLevels(List<WeightedPoint> list, int levels) {
        List<WeightedPoint> result = list;
        for (int i = 0; i < levels; i++) {
            result = flatten(result);
        }
        return result;
    }
}
