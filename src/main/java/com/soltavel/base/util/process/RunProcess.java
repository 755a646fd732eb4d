/*
 * Runs an external command, reads its error and output streams on two started StreamReader
 * objects, waits for the process and both readers, then prints its exit value tagged with type.
 */
package com.soltavel.base.util.process;

public class RunProcess {
	 
    public void run(String command,String type) {         
        try {                   
            // exec(String) splits the command on whitespace without a shell, so quotes and pipes
            // are not interpreted.
            Process process = Runtime.getRuntime().exec(command); //执行exec（）方法   
            StreamReader error = new StreamReader(process.getErrorStream(),type); //获取进程的错误流   
            StreamReader output = new StreamReader(process.getInputStream(),type);  //获取进程的输入流   
            error.start();                                                   //启动子线程去读错误流   
            output.start();                                              //启动子线程去读正常信息流   
            process.waitFor();                                      //当前线程等待子进程执行完，才继续执行下面的代码   
            error.join();                // destroy closes the streams: let the readers finish first
            output.join();
            process.destroy();           // 销毁子进程   
            // exitValue is valid here because waitFor already returned.
            System.out.println(type+" process.exitValue ="+ process.exitValue());  //获取子进程的退出值   
        } catch (Exception e) { 
            // Failures from exec or waitFor are only printed, so the caller cannot tell that the
            // run failed.
            e.printStackTrace(); 
        }         
    }   
}
