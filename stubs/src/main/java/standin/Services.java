package standin;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Stand-ins for the MongoDB server (mongo-java-server's memory backend) on localhost:27017 and the profile service on
 * localhost:8099, knowing the accounts named as arguments; both keep running until stopped.
 */
public final class Services {

    public static void main(final String[] args) throws Exception {
        new MongoServer(new MemoryBackend()).bind("localhost", 27017);
        new ProfileService(8099, args);
        System.out.println("MongoDB stand-in on localhost:27017, profile service stand-in on localhost:8099");
        Thread.currentThread().join();
    }
}
