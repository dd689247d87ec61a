package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class KotlinClassRef {
    public static final Map<String, String> CLASS_NAMES = new HashMap<>();
    public final Class jClass;

    static {
        for (String pair : ("boolean:Boolean,char:Char,byte:Byte,short:Short,int:Int,float:Float,long:Long,double:Double,"
                + "java.lang.Boolean:Boolean,java.lang.Character:Char,java.lang.Byte:Byte,java.lang.Short:Short,"
                + "java.lang.Integer:Int,java.lang.Float:Float,java.lang.Long:Long,java.lang.Double:Double,"
                + "java.lang.Object:Any,java.lang.String:String").split(",")) {
            String[] kv = pair.split(":");
            CLASS_NAMES.put(kv[0], "kotlin." + kv[1]);
        }
    }

    public KotlinClassRef(Class jClass) {
        this.jClass = jClass;
    }
}
