package standin;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/** Stand-ins for MongoDB (mongo-java-server) on localhost:27017 and the profile service, knowing the accounts given, on 8099. */
public final class Services {

    public static void main(final String[] args) throws Exception {
        new MongoServer(new MemoryBackend()).bind("localhost", 27017);
        new ProfileService(8099, args);
        System.out.println("MongoDB on :27017, profile service on :8099");
        Thread.currentThread().join();
    }
}
