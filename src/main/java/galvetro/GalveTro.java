package galvetro;

public class GalveTro {

    public static void main(String[] args) {

    }

}
