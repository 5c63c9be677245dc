package testsupport;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import printcloud.PrintCloudServer;

/**
 * Runs the app under Robolectric against the PrintCloud stand-in, started once on loopback before
 * the first test (so before MyApplication's first request) and stopped when the JVM ends. The
 * app's base URLs and the translate API's host (through the HTTP proxy settings) point at it.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public static final PrintCloudServer server;
    public static final File dataDir;

    static {
        try {
            dataDir = Files.createTempDirectory("printcloud").toFile();
            File systemTemplates = new File("src/test/resources/system-templates");
            server = new PrintCloudServer(0, dataDir, new File("stubs/printcloud/language.json"),
                    new File("stubs/printcloud/newest-app.json"), systemTemplates.isDirectory() ? systemTemplates : null);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        String base = server.getBaseUrl();
        System.setProperty("printcloud.base_url", base + "PrintCloud/");
        System.setProperty("printcloud.base_url_print_record", base + "Print/");
        String hostAndPort = base.substring("http://".length(), base.length() - 1);
        System.setProperty("http.proxyHost", hostAndPort.substring(0, hostAndPort.lastIndexOf(':')));
        System.setProperty("http.proxyPort", hostAndPort.substring(hostAndPort.lastIndexOf(':') + 1));
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("printcloud").doNotAcquirePackage("testsupport.").build();
    }
}
