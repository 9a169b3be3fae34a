package lorvezo.SINS_main;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Builds the alleles and genotype files.
 * 
 */

public class SinsGenetics {
        
    File    _inputFolderPath;
    
    int     lengthOfXChromosome;
    int     lengthOfYChromosome;
    int     lengthOfMTDna;
    /**
     * The autosome arrays are stored and returned by reference, not copied, so later changes to a
     * caller's array change what the build methods write.
     */
    int[]   lengthOfAutosomes;
    
    String  typeOfXChromosome;
    String  typeOfYChromosome;
    String  typeOfMTDna;
    String[] typeOfAutosomes;
    
    /**
     * Bounds every autosome loop here and in makeAllelesFile; the three autosome arrays are not
     * checked against it.
     */
    int     numberOfAutosomes;
    
    double  mutationRateOfXChromosome;
    double  mutationRateOfYChromosome;
    double  mutationRateOfMTDna;
    double[] mutationRateOfAutosomes;
    
    public SinsGenetics () {
        
    }
    
    public SinsGenetics (File inputFolderPath, int lengthOfXChromosome, int lengthOfYChromosome, int lengthOfMTDna, int[] lengthOfAutosomes, String typeOfXChromosome, String typeOfYChromosome, String typeOfMTDna, String[] typeOfAutosomes, int numberOfAutosomes, double mutationRateOfXChromosome, double mutationRateOfYChromosome, double mutationRateOfMTDna, double[] mutationRateOfAutosomes) {
        this._inputFolderPath = inputFolderPath;
        this.lengthOfXChromosome = lengthOfXChromosome;
        this.lengthOfYChromosome = lengthOfYChromosome;
        this.lengthOfMTDna = lengthOfMTDna;
        this.lengthOfAutosomes = lengthOfAutosomes;
        this.typeOfXChromosome = typeOfXChromosome;
        this.typeOfYChromosome = typeOfYChromosome;
        this.typeOfMTDna = typeOfMTDna;
        this.typeOfAutosomes = typeOfAutosomes;
        this.numberOfAutosomes = numberOfAutosomes;
        this.mutationRateOfXChromosome = mutationRateOfXChromosome;
        this.mutationRateOfYChromosome = mutationRateOfYChromosome;
        this.mutationRateOfMTDna = mutationRateOfMTDna;
        this.mutationRateOfAutosomes = mutationRateOfAutosomes;
    }
    
    
    public void setInputFolderPath(File _inputFolderPath) {
        this._inputFolderPath = _inputFolderPath;
    }
    
    public void setLengthOfAutosomes(int[] lengthOfAutosomes) {
        this.lengthOfAutosomes = lengthOfAutosomes;
    }
    
    public void setLengthOfMTDna(int lengthOfMTDna) {
        this.lengthOfMTDna = lengthOfMTDna;
    }
    
    public void setLengthOfXChromosome(int lengthOfXChromosome) {
        this.lengthOfXChromosome = lengthOfXChromosome;
    }
    
    public void setLengthOfYChromosome(int lengthOfYChromosome) { 
        this.lengthOfYChromosome = lengthOfYChromosome;
    }
    
    public void setMutationRateOfAutosomes(double[] mutationRateOfAutosomes) {
        this.mutationRateOfAutosomes = mutationRateOfAutosomes;
    }
    
    public void setMutationRateOfMTDna(double mutationRateOfMTDna) {
        this.mutationRateOfMTDna = mutationRateOfMTDna;
    }
    
    public void setMutationRateOfXChromosome(double mutationRateOfXChromosome) {
        this.mutationRateOfXChromosome = mutationRateOfXChromosome;
    }
    
    public void setMutationRateOfYChromosome(double mutationRateOfYChromosome) {
        this.mutationRateOfYChromosome = mutationRateOfYChromosome;
    }
    
    public void setNumberOfAutosomes(int numberOfAutosomes) {
        this.numberOfAutosomes = numberOfAutosomes;
    }
    
    public void setTypeOfAutosomes(String[] typeOfAutosomes) {
        this.typeOfAutosomes = typeOfAutosomes;
    }
    
    public void setTypeOfMTDna(String typeOfMTDna) {
        this.typeOfMTDna = typeOfMTDna;
    }
    
    public void setTypeOfXChromosome(String typeOfXChromosome) {
        this.typeOfXChromosome = typeOfXChromosome;
    }
    
    public void setTypeOfYChromosome(String typeOfYChromosome) {
        this.typeOfYChromosome = typeOfYChromosome;
    }

    
    public File getInputFolderPath() {
        return _inputFolderPath;
    }
    
    public int[] getLengthOfAutosomes() {
        return lengthOfAutosomes;
    }

    public int getLengthOfMTDna() {
        return lengthOfMTDna;
    }
    
    public int getLengthOfXChromosome() {
        return lengthOfXChromosome;
    }

    public int getLengthOfYChromosome() {
        return lengthOfYChromosome;
    }
    
    public double[] getMutationRateOfAutosomes() {
        return mutationRateOfAutosomes;
    }

    public double getMutationRateOfMTDna() {
        return mutationRateOfMTDna;
    }

    public double getMutationRateOfXChromosome() {
        return mutationRateOfXChromosome;
    }

    public double getMutationRateOfYChromosome() {
        return mutationRateOfYChromosome;
    }

    public int getNumberOfAutosomes() {
        return numberOfAutosomes;
    }
    
    public String[] getTypeOfAutosomes() {
        return typeOfAutosomes;
    }

    public String getTypeOfMTDna() {
        return typeOfMTDna;
    }

    public String getTypeOfXChromosome() {
        return typeOfXChromosome;
    }

    public String getTypeOfYChromosome() {
        return typeOfYChromosome;
    }

    
// Build methods ***************************************************************
    
    /**
     * Builds the String that will be written in the "genotype.txt" file with 
     * all the configurations about genetics.
     * 
     * @return a String with the initial configurations about genetics.
     */
    public String buildGenotypeString() {
        StringBuilder genotypeStringBuilder = new StringBuilder();

        // Each setting is written as a name, a space and its value on its own line, and the order
        // of these appends is the order of the file.
        genotypeStringBuilder.append("Xlength ").append(getLengthOfXChromosome()).append("\n");
        genotypeStringBuilder.append("Xtype ").append(getTypeOfXChromosome()).append("\n");
        genotypeStringBuilder.append("Ylength ").append(getLengthOfYChromosome()).append("\n");
        genotypeStringBuilder.append("Ytype ").append(getTypeOfYChromosome()).append("\n");
        genotypeStringBuilder.append("mtDNAlength ").append(getLengthOfMTDna()).append("\n");
        genotypeStringBuilder.append("mtDNAtype ").append(getTypeOfMTDna()).append("\n");
        genotypeStringBuilder.append("numberOfAutosomes ").append(getNumberOfAutosomes()).append("\n");

        // The autosome arrays are read at indices 0 to numberOfAutosomes - 1, so each must hold at
        // least that many entries or this throws ArrayIndexOutOfBoundsException. All lengths and
        // types are written before any mutation rate.
        for(int i=0; i < getNumberOfAutosomes(); i++){
            genotypeStringBuilder.append("A").append(i+1).append("length ").append(getLengthOfAutosomes()[i]).append("\n");
            genotypeStringBuilder.append("A").append(i+1).append("type ").append(getTypeOfAutosomes()[i]).append("\n");
        }
        genotypeStringBuilder.append("XmutationRate ").append(getMutationRateOfXChromosome()).append("\n");
        genotypeStringBuilder.append("YmutationRate ").append(getMutationRateOfYChromosome()).append("\n");
        genotypeStringBuilder.append("mtDNAmutationRate ").append(getMutationRateOfMTDna()).append("\n");

        // Rates use the same 1-based autosome numbering as the lengths above, so index 0 is
        // written as A1.
        for(int i=0; i < getNumberOfAutosomes(); i++){
            genotypeStringBuilder.append("A").append(i+1).append("mutationRate ").append(getMutationRateOfAutosomes()[i]).append("\n");
        }
        
        return genotypeStringBuilder.toString();
    }
    
    /**
     * This method is used to build the String to be written in the file for the 
     * sequence of the allele of the given locus. A String for a locus of 
     * length 8 that is not of type "seqSNP" is:
     *      500 500 500 500 500 500 500 500
     * For "seqSNP" loci every value is 0 instead.
     * 
     * @param locus is a String that defines the locus ("X", "Y", "MT" or 
     *        "A" followed by the autosome number) so its length and type of 
     *        sequence can be used to build the String.
     * @return a String with the sequence values of the allele in the locus.
     */
    public String buildAlleleSequence(String locus) {
        StringBuilder allelesSequenceStringBuilder = new StringBuilder();
        if("X".equals(locus)){
            // Only the exact type "seqSNP" gives zeros; any other type, including null, gives
            // 500s. Each value is followed by a space, so the sequence ends with one.
            if("seqSNP".equals(getTypeOfXChromosome())){
                for(int i=0; i<getLengthOfXChromosome(); i++){
                    allelesSequenceStringBuilder.append(0).append(" ");
                }
            } else {
                for(int i=0; i<getLengthOfXChromosome(); i++){
                    allelesSequenceStringBuilder.append(500).append(" ");
                }            
            }
        } else if("Y".equals(locus)){
            if("seqSNP".equals(getTypeOfYChromosome())){
                for(int i=0; i<getLengthOfYChromosome(); i++){
                    allelesSequenceStringBuilder.append(0).append(" ");
                }
            } else {
                for(int i=0; i<getLengthOfYChromosome(); i++){
                    allelesSequenceStringBuilder.append(500).append(" ");
                }            
            }
        } else if("MT".equals(locus)){
            if("seqSNP".equals(getTypeOfMTDna())){
                for(int i=0; i<getLengthOfMTDna(); i++){
                    allelesSequenceStringBuilder.append(0).append(" ");
                }
            } else {
                for(int i=0; i<getLengthOfMTDna(); i++){
                    allelesSequenceStringBuilder.append(500).append(" ");
                }            
            }
        } else if (!"X".equals(locus) && !"Y".equals(locus) && !"MT".equals(locus)){
            for (int i=0; i<getNumberOfAutosomes(); i++){
                // An autosome locus is "A" plus its 1-based number, so "A2" matches index 1. The
                // first character is dropped unchecked. A non-numeric rest throws
                // NumberFormatException, but only when there is at least one autosome, and a
                // number outside 1 to numberOfAutosomes yields an empty string.
                if (((i+1) == Integer.parseInt(locus.substring(1)))){
                    if("seqSNP".equals(getTypeOfAutosomes()[i])){
                        for (int j=0; j<getLengthOfAutosomes()[i]; j++){
                            allelesSequenceStringBuilder.append(0).append(" ");
                        }
                    } else {
                        for (int j=0; j<getLengthOfAutosomes()[i]; j++){
                            allelesSequenceStringBuilder.append(500).append(" ");
                        }                    
                    }
                }
            }
        }
        return allelesSequenceStringBuilder.toString();
    }
    
    
    /**
     * This method is used to build the String to be written in the alleles 
     * file of the given locus: a header line with the number of alleles (1), 
     * followed by the dominance value 1.0 and the sequence of the allele. For 
     * the "X" locus of length 4 it is:
     *      nbAllelesX 1
     *      1.0 500 500 500 500
     * Where 500 is a default value for the size of the sequences.
     * 
     * @param locus is a String used to inform the locus of the alleles that 
     *        will be built so the correct length and type of sequence can be 
     *        used through another method to build the sequences.
     * @return a String with the number of alleles that will exist in the 
     *         alleles file and the dominance and sequence values of the 
     *         allele in the file.
     */
    public String buildAllelesString(String locus) {
        StringBuilder allelesStringBuilder = new StringBuilder();
            // The header key carries the locus name, so "MT" gives nbAllelesMT. The sequence
            // already ends with a space, which stays before the newline.
            allelesStringBuilder.append("nbAlleles").append(locus).append(" ").append(1).append("\n");
            allelesStringBuilder.append(1.0).append(" ");
            allelesStringBuilder.append(buildAlleleSequence(locus)).append("\n");
        return allelesStringBuilder.toString();
    }
    
// Make methods ****************************************************************
    
    /**
     * This method writes in the correct file all the String this class has 
     * built so it can be read by SINS.
     */
    public void makeGenotypeFile() {
        // Overwrites genotype.txt in the input folder. The built string already ends in a newline,
        // so println leaves a blank last line. Failures are logged, not thrown.
        try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(this.getInputFolderPath() + File.separator + "genotype.txt", false)))) {
            out.println(this.buildGenotypeString());
        } catch (IOException ex) {
            Logger.getLogger(SinsWorld.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * This method writes one alleles file per locus (X, Y, MT and each 
     * autosome) so they can be read by SINS.
     */
    public void makeAllelesFile() {

        // These names must match what buildAlleleSequence accepts: X, Y, MT and A1 to An. With 2
        // autosomes this writes allelesX.txt, allelesY.txt, allelesMT.txt, allelesA1.txt and
        // allelesA2.txt.
        ArrayList<String> locus = new ArrayList<>();
        
        locus.add("X");
        locus.add("Y");
        locus.add("MT");
        for (int i=0; i<this.getNumberOfAutosomes(); i++){
            locus.add("A"+ (i+1));
        }
        
        for (int i = 0; i<locus.size(); i++){
            // Each file is opened in overwrite mode. A failed write is logged and the remaining
            // loci are still written.
            try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(this.getInputFolderPath() + File.separator + "alleles" + locus.get(i) + ".txt", false)))) {
                out.println(this.buildAllelesString(locus.get(i)));
            } catch (IOException ex) {
                Logger.getLogger(SinsWorld.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
}
