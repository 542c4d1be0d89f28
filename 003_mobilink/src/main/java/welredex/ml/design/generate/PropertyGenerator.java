package welredex.ml.design.generate;

public class PropertyGenerator {
}
