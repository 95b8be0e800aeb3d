#!/usr/bin/env bash
# Regenerates the script operation table, etc/default/gen/script_operations.xml, and the
# com.ibm.ccd.common.interpreter.operation.generated.Gen*Operation classes with the project's
# generator GenScriptOperations, in a scratch TOP, from the module XMLs in this folder (listed in
# script_operations_files_list.txt) and the class template GenScriptOperations.include. The tree
# is not written: copy SCRATCH_TOP/etc/default/gen/script_operations.xml to
# 001_ccd/src/main/etc/default/gen/ (and any Gen*Operation.java wanted from
# SCRATCH_TOP/src/java/com/ibm/ccd/common/interpreter/operation/generated/) afterwards.
# Usage (from anywhere, after one mvn install): 001_ccd/src/generate/scriptops/regen.sh SCRATCH_TOP
set -e
S=$(cd "$(dirname "$0")" && pwd)
REPO=$(cd "$S/../../../.." && pwd)
mkdir -p "$1"; T=$(cd "$1" && pwd)
mkdir -p $T/build/tmp $T/etc/default/gen $T/src/java/com/ibm/ccd/common/generate \
  $T/src/java/com/ibm/ccd/common/interpreter/operation/generated
printf 'tmp_dir=%s/tmp\ncharset_value=UTF-8\n' $T > $T/etc/default/common.properties
cp $S/GenScriptOperations.include $T/src/java/com/ibm/ccd/common/generate/
cp $S/script_operations_files_list.txt $T/build/tmp/
CPF=$T/classpath.txt
(cd $REPO/001_ccd && mvn -q -B dependency:build-classpath -Dmdep.outputFile=$CPF >/dev/null)
# the module files are listed by name, relative to this folder
cd $S
java -DTOP=$T -DCCD_ETC_DIR=$T/etc -Dnologger=1 -cp "$REPO/001_ccd/target/classes:$(cat $CPF)" \
  com.ibm.ccd.common.generate.GenScriptOperations > $T/genscriptoperations.log
ls -l $T/etc/default/gen/script_operations.xml
ls $T/src/java/com/ibm/ccd/common/interpreter/operation/generated | wc -l
