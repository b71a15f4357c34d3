/*
 * Looks up one resource id in R by type and name through reflection and prints it in hex, after a
 * line saying whether BuildConfig marks a debug build. A bad argument count, type or name prints a
 * message to stderr and exits with status 1.
 */
import com.telvinor.reversiplus.BuildConfig;
import com.telvinor.reversiplus.R;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.stream.Collectors;

/** Prints the build flag and the id that R gives one resource: ResourceId <type> <name>. */
public class ResourceId {

    public static void main(String[] args) throws IllegalAccessException {
        if (args.length != 2) {
            System.err.println("usage: ResourceId <type> <name>, for example: string YOU_WIN");
            System.exit(1);
        }
        Field field;
        try {
            // The resource type is a nested class of R, so "string" is loaded as R$string;
            // getField finds public fields only.
            field = Class.forName(R.class.getName() + "$" + args[0]).getField(args[1]);
        } catch (ClassNotFoundException e) {
            System.err.println("R holds no type " + args[0]);
            System.exit(1);
            // The return lets the compiler treat field as assigned below, though exit never
            // returns.
            return;
        } catch (NoSuchFieldException e) {
            System.err.println("R." + args[0] + " holds no " + args[1]);
            System.exit(1);
            return;
        }
        System.out.println(BuildConfig.DEBUG ? "debug build" : "release build");
        // The fields are static, so the receiver is null.
        Object value = field.get(null);
        // Field.get boxes a plain id as Integer, while a styleable array comes back as int[],
        // printed as "{ a, b }".
        String text = value instanceof int[]
                ? Arrays.stream((int[]) value).mapToObj(ResourceId::hex).collect(Collectors.joining(", ", "{ ", " }"))
                : hex((Integer) value);
        System.out.println(args[0] + " " + args[1] + " = " + text);
    }

    private static String hex(int id) {
        // The id is zero-padded to eight hex digits, so 255 prints as 0x000000ff.
        return String.format("0x%08x", id);
    }
}
